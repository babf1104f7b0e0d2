// Stand-in for the unserved JPush SDK core: a data response.
package cn.jpush.protocol;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

public class DataResponse extends JResponse {

    public DataResponse(Object head, ByteBuffer body) {
        super(10, head, body);
    }
}
