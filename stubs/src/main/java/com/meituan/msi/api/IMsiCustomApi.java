// Stand-in for the MSI container SDK's marker interface (not in the first commit) of an app-supplied API.
package com.meituan.msi.api;

public interface IMsiCustomApi extends IMsiApi {
}
