// Stand-in for iFlytek's unserved speech SDK: told the synthesizer's init result (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
