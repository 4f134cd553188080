package com.brabevik.imanga;

/**
 * What hands DrawerGuideShownRunnable on: the part of the start screen whose guide it marks as shown.
 */
interface EntranceHost {
}
