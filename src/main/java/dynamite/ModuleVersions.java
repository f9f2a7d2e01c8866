/*
 * Reports a module's local and remote version numbers for a ModulePolicy to compare.
 */
package dynamite;

import android.content.Context;

/**
 * The versions of a module found in the app (local) and in Google Play services (remote).
 */
public interface ModuleVersions
{
	int getLocalVersion( Context context , String moduleId );
	
	int getRemoteVersion( Context context , String moduleId , boolean flag );
}
