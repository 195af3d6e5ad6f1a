package com.fenvetra.marathivideostatus.pojo;

/**
 * Element type of UserProfile.catItemsList; no member of it is read.
 */
public class CatItems {
}
