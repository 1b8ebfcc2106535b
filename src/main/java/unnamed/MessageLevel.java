/*
 * Enumerates message levels, each tied to a fixed integer code from 0 to 4.
 */
package unnamed;

public enum MessageLevel {

    Info(0), Okay(1), Warning(2), Error(3), Info_Pressed(4);


    private int code;

    private MessageLevel (int code) {
        this.code = code;
    }

    public int getCode () {
        return code;
    }

    /**
     * Linear search over values(); an unknown code such as 7 returns null rather than throwing.
     */
    public static MessageLevel fromCode (int code) {

        for (MessageLevel op : MessageLevel.values()) {
            if (op.getCode() == code) return op;
        }

        return null;
    }

}
