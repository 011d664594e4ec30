/*
 * Declares the update module's calls; only init takes a Context, and hasUpdate takes a type
 * string.
 */
package com.syverio.client.inner;

import android.content.Context;

/**
 * The resource update module (com.syverio.update.SYVERIOUpdateImpl).
 */
public interface SYVERIOUpdate {

    void init(Context context);

    void startExecuteUpdate();

    void startExecuteFullUpdate();

    void hasUpdate(String type);
}
