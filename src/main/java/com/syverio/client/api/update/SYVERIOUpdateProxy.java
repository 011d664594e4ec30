/*
 * Loads an update implementation by reflection once, when the class is first initialized, and
 * passes each static call on to it. If loading fails, the shared field stays null, so init, the
 * two start methods and hasUpdate do nothing and getAgent returns null. Call init with a Context
 * before starting an update.
 */
package com.syverio.client.api.update;

import android.content.Context;

import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.SYVERIOUpdate;

public class SYVERIOUpdateProxy {

    private static SYVERIOUpdate syverioUpdate;

    static {
        try {
            // The class is looked up by name so it may be absent at run time; a missing class or
            // an object that is not an SYVERIOUpdate leaves the field null.
            Class clazz = Class.forName("com.syverio.update.SYVERIOUpdateImpl");
            Object obj = clazz.newInstance();
            if(obj instanceof  SYVERIOUpdate) {
                syverioUpdate = (SYVERIOUpdate) obj;
            }
        } catch (ClassNotFoundException e) {
            XGLog.e("SYVERIOUpdateImpl not found.");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 资源初始化
    public static void init(Context context) {
        if(syverioUpdate != null) {
            syverioUpdate.init(context);
        }
    }

    // 获取更新实现实例
    public static SYVERIOUpdate getAgent() {
        // May be null when loading failed, so callers must check before use.
        return syverioUpdate;
    }

    // 启动检测并执行更新
    public static void startExecuteUpdate() {
        if(syverioUpdate != null) {
            syverioUpdate.startExecuteUpdate();
        }
    }

    /**
     * 执行全量更新
     */

    public static void startExecuteFullUpdate() {
        if(syverioUpdate != null) {
            syverioUpdate.startExecuteFullUpdate();
        }
    }

    /**
     * 通知更新实现有指定类型的更新
     * @param type 更新类型
     */

    public static void hasUpdate(String type) {
        if(syverioUpdate != null) {
            syverioUpdate.hasUpdate(type);
        }
    }
}
