package com.brilarix.simplenote

import android.app.Application

/**
 * Shows an app-open ad when one has loaded. The ad stand-ins never fill, so none is ever shown;
 * it keeps the application the ads would be shown over.
 */
class AppOpenManager(val application: Application)
