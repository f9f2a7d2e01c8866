package compat

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the activity that hosts the ad banner.
 */
open class AdHost : AppCompatActivity()
