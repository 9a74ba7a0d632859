package com.evvelio.monkeykong.freeslot;

/**
 * The in-app billing manager, a billing stand-in: no store can be reached here, and nothing calls a
 * member of it, so it has none.
 */
public class BillingManager
{
}
