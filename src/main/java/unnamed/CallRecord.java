package unnamed;

import java.io.Serializable;

/**
 * One call, from the app's own records (CallRecordDb) or the system call log. size is the count
 * of the group this record heads.
 */
public class CallRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String number = "";
    /** The call's start in milliseconds, as text. */
    public String date;
    public long time;
    public int duration;
    public int type;
    /** 2 for incoming and missed calls, 1 otherwise. */
    public int callType;
    /** 1 for answered or outgoing calls, -1 otherwise. */
    public int accept;
    public String local;
    public String uid;
    public int size;
}
