/*
 * An implementation gets both version numbers through ModuleVersions and returns which source to
 * load as a SelectionResult.
 */
package dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;

/**
 * Chooses between the local and the remote version of a module.
 */
public interface ModulePolicy
{
	SelectionResult selectModule( Context context , String moduleId , ModuleVersions versions );
}
