/*
 * A base class that gives subclasses debug and warning logging under one tag. By default the tag
 * is the runtime class's simple name, for example FetchMyProfile.
 */
package com.belsatro.sdk.service.log;

public class BelsatroLogService {

    private final String tag;

    public BelsatroLogService(){ this.tag = getClass().getSimpleName(); }

    public BelsatroLogService(String tag){ this.tag = tag; }

    protected void d(String message, Object... args){ QLog.d(tag, message, args); }

    protected void w(Throwable throwable, String message, Object... args){ QLog.w(tag, throwable, message, args); }
}
