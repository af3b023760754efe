// Stand-in for the RPC model library's result base (its short name a; not in the first commit): a
// result is ok unless a subclass tells otherwise from its answer.
package com.sankuai.model.rpc;

public class a {
    public boolean isOk() {
        return true;
    }
}
