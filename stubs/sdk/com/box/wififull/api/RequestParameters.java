// Stand-in for the repackaged Baidu ad SDK's feed request options: no network; the stand-in takes none.
package com.box.wififull.api;

public class RequestParameters {
    RequestParameters() {
    }
}
