// Stand-in for Universal Image Loader (FailReason): a copy of the real reason under the shrunk name.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {
    public b_2(FailReason reason) { super(reason.getType(), reason.getCause()); }
}
