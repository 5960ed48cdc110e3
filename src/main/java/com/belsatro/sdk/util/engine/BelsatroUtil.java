/*
 * Time helpers reached through the shared instance from time(). logTimeFrom formats elapsed
 * wall-clock milliseconds: a start of 1000 read at 1250 gives "250 ms".
 */
package com.belsatro.sdk.util.engine;

import java.util.Date;

public class BelsatroUtil {

    private static final BelsatroUtil TIME = new BelsatroUtil();

    public static BelsatroUtil time(){ return TIME; }

    public Date getDateNow(){ return new Date(); }

    public String logTimeFrom(long startMillis){ return (System.currentTimeMillis() - startMillis) + " ms"; }
}
