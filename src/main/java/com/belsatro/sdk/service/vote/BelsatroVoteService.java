/*
 * init creates or replaces the single instance, which holds no state.
 */
package com.belsatro.sdk.service.vote;

public class BelsatroVoteService {

    private static BelsatroVoteService instance;

    public static void init(){ instance = new BelsatroVoteService(); }
}
