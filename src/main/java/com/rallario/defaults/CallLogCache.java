package com.rallario.defaults;

import java.util.ArrayList;

/**
 * The grouped call history (lists of CallRecord, newest group first) that CallLogManager fills:
 * dialGroups for the whole history (broadcast "com.rallario.dial"), recordGroups for a history
 * filtered to some numbers (broadcast "com.rallario.call_record").
 */
public class CallLogCache {
    public static final ArrayList dialGroups = new ArrayList();
    public static final ArrayList recordGroups = new ArrayList();
}
