// Stand-in for the MSI container SDK's marker interface (not in the first commit) of a built-in API.
package com.meituan.msi.api;

public interface IMsiApi {
}
