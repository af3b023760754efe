package com.meituan.msi.extend;

/**
 * An implementation that the host app registers (MsiRegistry) under an API's name to answer it in
 * place of the base bridge; a SyncExtension answers at once, a CallbackExtension through a callback.
 */
public abstract class BaseExtension {
}
