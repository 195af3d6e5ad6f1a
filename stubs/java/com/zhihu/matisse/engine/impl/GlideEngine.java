package com.zhihu.matisse.engine.impl;

/** Stand-in for Matisse's Glide image engine; the stand-in picker lists names and loads no thumbnails. */
public class GlideEngine {
}
