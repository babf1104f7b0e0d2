// Stand-in for the unserved JPush SDK core: a response of the push connection; the head is its request id.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JResponse {
    private final int mCommand;
    private final long mRid;
    protected final ByteBuffer body;

    protected JResponse(int command, Object head, ByteBuffer body) {
        mCommand = command;
        mRid = head instanceof Number ? ((Number) head).longValue() : 0;
        this.body = body;
    }

    public int getCommand() {
        return mCommand;
    }

    public long getRid() {
        return mRid;
    }

    @Override
    public String toString() {
        return "[" + getClass().getSimpleName() + "] command:" + mCommand + ", rid:" + mRid;
    }
}
