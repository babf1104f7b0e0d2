// Stand-in for the unserved JPush SDK core: a command response whose body starts with its code.
package cn.jpush.protocol;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

public class CommandResponse extends JResponse {

    public CommandResponse(Object head, ByteBuffer body) {
        super(3, head, body);
    }

    public int getCode() {
        return body != null && body.remaining() >= 4 ? body.getInt(body.position()) : 0;
    }
}
