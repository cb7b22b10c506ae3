// Stand-in for the XRouter library's result type, written from this app's calls: sync methods
// build it with Builder().obj(..)/.data(key, Serializable)/.build(), and callers read getObj()
// (also as `.obj` from Kotlin). The data entries are kept in a Bundle, readable via getData();
// nothing in the app reads them yet. No status codes or error reporting.
package com.bradetro.xrouter;

import android.os.Bundle;

import java.io.Serializable;

public class XRouterResult {
    private final Object obj;
    private final Bundle data;

    XRouterResult(Object obj, Bundle data) {
        this.obj = obj;
        this.data = data;
    }

    /** The object the sync method handed back, or null (also null for an unknown key). */
    public Object getObj() {
        return obj;
    }

    /** The key/value entries added with Builder.data(); empty when none were added. */
    public Bundle getData() {
        return data;
    }

    public static class Builder {
        private Object obj;
        private final Bundle data = new Bundle();

        public Builder obj(Object obj) {
            this.obj = obj;
            return this;
        }

        public Builder data(String key, Serializable value) {
            data.putSerializable(key, value);
            return this;
        }

        public XRouterResult build() {
            return new XRouterResult(obj, data);
        }
    }
}
