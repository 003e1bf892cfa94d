package com.welrolor.carer.utils

/** What a screen's progress indicator should do, as the repositories and view models post it. */
enum class ProgressVisibility { VISIBLE, GONE }
