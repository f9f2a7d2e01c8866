/*
 * The int kind chosen at construction decides what selectModule and get do, letting one class
 * serve several callback interfaces. selectModule compares local and remote module versions read
 * through the passed ModuleVersions; this class's own getLocalVersion and getRemoteVersion
 * delegate to DynamiteModule, so an instance can also act as that version source. get returns one
 * configuration value per kind from the measurement flag holders. The remaining methods give fixed
 * answers or read fields of a FontInfo argument.
 */
package analytics.module;

import dynamite.ModulePolicy;
import dynamite.ModuleVersions;

import androidx.core.provider.FontsContractCompat.FontInfo;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;
import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.a4;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.c3;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.function.Supplier;

public final class ModuleSelector implements RewardItem, ModuleVersions, ModulePolicy, ComponentFactory, Supplier
{
	
	/**
	 * Picks a branch in selectModule (7, 8, anything else) and in get (11 to 27, anything else);
	 * no other method reads it.
	 */
	public final int kind;
	
	public ModuleSelector( int kind )
	{
		this.kind = kind;
	}
	
	@Override
	public final int getLocalVersion( Context context , String moduleId )
	{
		return DynamiteModule.getLocalVersion( context , moduleId );
	}
	
	@Override
	public final Object create( ComponentContainer componentRegistrar )
	{
		// Builds the component by handing the container straight to the registrar's factory
		// lambda.
		return AnalyticsConnectorRegistrar._lambda$getComponents$0( componentRegistrar );
	}
	
	@Override
	public final int getRemoteVersion( Context context , String moduleId , boolean flag )
	{
		// The boolean argument is not passed on, so the remote version is looked up the same way
		// whatever it is.
		return DynamiteModule.getRemoteVersion( context , moduleId );
	}
	
	public final int getLocalCount( Object obj )
	{
		// An argument that is not a FontInfo makes the cast throw ClassCastException; hasFlag
		// below has the same requirement.
		return ( (FontInfo)obj ).getWeight();
	}
	
	@Override
	public final int getAmount()
	{
		return 1;
	}
	
	public final boolean hasFlag( Object obj )
	{
		return ( (FontInfo)obj ).isItalic();
	}
	
	@Override
	public final String getType()
	{
		return "";
	}
	
	@Override
	public final SelectionResult selectModule( Context context , String moduleId , ModuleVersions versions )
	{
		switch( this.kind )
		{
			// Selection -1 means local and 1 means remote. If both versions are 0, selection keeps
			// SelectionResult's initial value.
			case 7:
				// a local module wins; the remote one is only queried when there is none
				SelectionResult result = new SelectionResult();
				result.localVersion = versions.getLocalVersion( context , moduleId );
				if( result.localVersion != 0 )
				{
					result.selection = -1;
				}
				else
				{
					// With local 0 and remote 5, selection becomes 1; with both 0, the remote
					// lookup still runs but selection is never assigned.
					result.remoteVersion = versions.getRemoteVersion( context , moduleId , true );
					if( result.remoteVersion != 0 )
						result.selection = 1;
				}
				return result;
			case 8:
				// the local module wins unless the remote one is newer
				SelectionResult preferLocal = new SelectionResult();
				preferLocal.localVersion = versions.getLocalVersion( context , moduleId );
				preferLocal.remoteVersion = versions.getRemoteVersion( context , moduleId , true );
				int localVersion = preferLocal.localVersion;
				if( localVersion != 0 || preferLocal.remoteVersion != 0 )
				{
					// Ties go to local: local 3 and remote 3 give -1, while local 3 and remote 5
					// give 1.
					preferLocal.selection = localVersion >= preferLocal.remoteVersion ? -1 : 1;
					return preferLocal;
				}
				// Unlike case 7, the both-zero case sets selection to 0 explicitly.
				preferLocal.selection = 0;
				return preferLocal;
			default:
				// the remote module wins unless the local one is newer
				SelectionResult preferRemote = new SelectionResult();
				preferRemote.localVersion = versions.getLocalVersion( context , moduleId );
				preferRemote.remoteVersion = versions.getRemoteVersion( context , moduleId , true );
				int currentLocalVersion = preferRemote.localVersion;
				if( currentLocalVersion != 0 || preferRemote.remoteVersion != 0 )
				{
					// Ties go to remote here: local 3 and remote 3 give 1, and only a strictly
					// newer local, such as 5 against 3, gives -1.
					preferRemote.selection = preferRemote.remoteVersion < currentLocalVersion ? -1 : 1;
				}
				else
				{
					preferRemote.selection = 0;
				}
				return preferRemote;
		}
	}
	
	@Override
	public final Object get()
	{
		// Each case first takes a holder from a static field's get() and calls getClass on it, so
		// a null holder throws NullPointerException before any flag is read.
		switch( this.kind )
		{
			case 11:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.a.a();
				// Calling getClass on the value makes a null flag fail here rather than reach the
				// caller.
				value.getClass();
				return value;
			}
			case 12:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				// The Long is narrowed to int, as in kinds 15 and 23, so values outside the int
				// range wrap around.
				return (int)( (Long)c3.T.a() ).longValue();
			}
			case 13:
			{
				( (A3_2)(B3_2)y3_2.p.get() ).getClass();
				Boolean value = (Boolean)A3_2.b.a();
				value.getClass();
				return value;
			}
			case 14:
			{
				( (n3_2)(k3_2)l3_2.p.get() ).getClass();
				Boolean value = (Boolean)n3_2.a.a();
				value.getClass();
				return value;
			}
			case 15:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				return (int)( (Long)c3.n.a() ).longValue();
			}
			case 16:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				// String flags, here and in kind 27, are returned without the null check applied
				// to Long and Boolean values.
				return (String)c3.j.a();
			}
			case 17:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.Y.a();
				value.getClass();
				return value;
			}
			case 18:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.K.a();
				value.getClass();
				return value;
			}
			case 19:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.g.a();
				value.getClass();
				return value;
			}
			case 20:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.t.a();
				value.getClass();
				return value;
			}
			case 21:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.A.a();
				value.getClass();
				return value;
			}
			case 22:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.J.a();
				value.getClass();
				return value;
			}
			case 23:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				return (int)( (Long)c3.V.a() ).longValue();
			}
			case 24:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.S.a();
				value.getClass();
				return value;
			}
			case 25:
			{
				( (n3_2)(k3_2)l3_2.p.get() ).getClass();
				Boolean value = (Boolean)n3_2.c.a();
				value.getClass();
				return value;
			}
			case 26:
			{
				( (c3)(d3_2)a3_2.p.get() ).getClass();
				Long value = (Long)c3.y.a();
				value.getClass();
				return value;
			}
			case 27:
			{
				( (d4_2)(a4)b4_2.p.get() ).getClass();
				return (String)d4_2.f.a();
			}
			// Every kind not listed above, including 7 and 8, ends up here.
			default:
			{
				( (d4_2)(a4)b4_2.p.get() ).getClass();
				Long value = (Long)d4_2.b.a();
				value.getClass();
				return value;
			}
		}
	}
	
}
