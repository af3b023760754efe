// Stand-in for the Recce SDK's bridge base (outside code, not served): a native API a bundle calls by name.
package com.meituan.android.recce.bridge;

public abstract class RecceBridge {
}
