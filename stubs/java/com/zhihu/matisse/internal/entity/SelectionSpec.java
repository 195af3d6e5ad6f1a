package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's SelectionSpec, the picker's configuration (one instance, getInstance()).
 * The stand-in picker (MatisseActivity) uses mimeTypeSet, themeId and orientation; it returns one
 * pick, as maxSelectable = 1 asks. The other fields are kept as set. The fields are in Matisse's
 * order.
 */
public final class SelectionSpec {
    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public List<Object> filters;
    public boolean capture;
    public int spanCount;
    public int gridExpectedSize;
    public float thumbnailScale;
    public GlideEngine imageEngine;
    public boolean hasInited;
    public boolean originalable;
    public boolean autoHideToobar;
    public int originalMaxSize;
    public boolean showPreview;

    public static SelectionSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final SelectionSpec INSTANCE = new SelectionSpec();
    }
}
