/*
 * Resolves launcher icons, first applying any per-app override and then falling back through
 * dynamic adaptive icons and the icon cache's component drawable. An override can be a stored
 * bitmap (both name and pack empty), another app's icon (pack "Default") or a named drawable from
 * an icon pack, looked up through IconCache. getItemIcon applies the same override rules to a
 * shortcut's own fields. It builds masked bitmaps for shortcuts of item type 0, and for other
 * items it tries getCachedIcon before getIcon. Both getItemIcon and getCachedIcon read the shared
 * IconCache from ContextComponent.
 */
package projekt.launcher.providers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.android.launcher3.ContextComponent;
import com.android.launcher3.DynamicIconProvider;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.IconBitmapProcessor;
import com.android.launcher3.IconCache;
import com.android.launcher3.IconEntryCache;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ItemIconCache;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.ArrayList;

import projekt.launcher.utils.clock.ClockIconManager;

public final class CustomIconProvider extends DynamicIconProvider {
	public final Context context;

	@Override
	public final Drawable getIcon(LauncherActivityInfo info, int dpi, boolean flattenDrawable) {
		Context context = this.context;
		IconCache iconCache = ContextComponent.getInstance(context).getIconCache();
		IconEntryCache iconEntryCache = ContextComponent.getInstance(context).iconEntryCache;
		// Only an entry that exists and is marked valid overrides the normal icon. Otherwise
		// control goes to the dynamic and component fallbacks below.
		IconEntryCache.IconEntry y = iconEntryCache.getEntry(info);

		if (y != null && y.valid) {
			Intrinsics.checkNotNull(y);
			String iconPackPackageName = y.packageName;
			String iconName = y.iconName;

			// An entry without icon name and pack uses its stored bitmap
			if (iconName != null && iconPackPackageName != null && iconName.length() == 0
					&& iconPackPackageName.length() == 0) {
				Resources resources = context.getResources();
				Bitmap bitmap = y.bitmap;
				return new BitmapDrawable(resources, bitmap);
			}

			// With pack "Default", iconName is used as a package name. If that package is not
			// installed, the exception is swallowed and the icon-pack lookup below is tried
			// instead.
			if (iconName != null && Intrinsics.areEqual("Default", iconPackPackageName)) {
				try {
					Drawable applicationIcon = context.getPackageManager().getApplicationIcon(iconName);
					Intrinsics.checkNotNullExpressionValue(applicationIcon, "context.packageManager.g\u2026ApplicationIcon(iconName)");
					return applicationIcon;
				} catch (PackageManager.NameNotFoundException unused) {
				}
			}

			ArrayList<String> drawablesForPackage = iconCache.getDrawablesForPackage(iconPackPackageName);
			Intrinsics.checkNotNullExpressionValue(drawablesForPackage, "drawables");
			for (String str2 : drawablesForPackage) {
				if (str2 != null && Intrinsics.areEqual(str2, iconName)) {
					iconName = str2;
				}
			}

			// Returns null when the pack has no such drawable, which leads to the bitmap fallback.
			Drawable drawable = iconCache.getDrawable(iconPackPackageName, iconName);

			if (drawable != null) {
				return drawable;
			}

			Resources resources2 = context.getResources();
			// Throws NullPointerException if info is null, because the user handle is needed for
			// the default entry.
			Intrinsics.checkNotNull(info);
			UserHandle user = info.getUser();
			Bitmap entryBitmap = y.bitmap;

			// An entry without a bitmap uses the default entry of the activity's user.
			if (entryBitmap == null) {
				entryBitmap = iconEntryCache.getDefaultEntry(user).bitmap;
			}

			return new BitmapDrawable(resources2, entryBitmap);
		}
		// This is reached only without a valid override. The base provider's icon is wrapped as an
		// adaptive icon, and if the base returns null the component drawable is used.
		if (iconCache.isDynamicIconEnabled()) {
			Drawable drawable2 = super.getIcon(info, dpi, flattenDrawable);
			if (drawable2 != null) {
				Drawable adaptiveIcon = iconCache.createDynamicAdaptiveIcon(drawable2);
				Intrinsics.checkNotNullExpressionValue(adaptiveIcon, "handler.createDynamicAdaptiveIcon(drawable)");
				return adaptiveIcon;
			}
		}
		// A null info gives a null component, and the result must not be null or Kotlin's check
		// throws.
		Drawable drawable3 = iconCache.getDrawableIconForComponent(info != null ? info.getComponentName() : null);
		Intrinsics.checkNotNullExpressionValue(drawable3, "handler.getDrawableIconF\u2026ivityInfo?.componentName)");
		return drawable3;
	}

	public final Drawable getItemIcon(ItemInfo info, int dpi) {
		Context context = this.context;
		// This activity is resolved up front and is used only by the getIcon fallbacks below.
		LauncherActivityInfo resolveActivity = LauncherAppsCompat.getInstance(context).resolveActivity(info.getIntent(), info.user);
		IconCache iconCache = ContextComponent.getInstance(context).getIconCache();
		ComponentName targetComponent = info.getTargetComponent();

		if (info instanceof ShortcutInfo) {
			ShortcutInfo shortcutInfo = (ShortcutInfo) info;
			String str = shortcutInfo.iconName;

			// Shortcuts follow the same three override rules as getIcon, but they read the names
			// and bitmap stored on the shortcut itself.
			if (str != null && shortcutInfo.iconPackPackageName != null) {
				Intrinsics.checkNotNull(str);
				String str2 = shortcutInfo.iconPackPackageName;
				Intrinsics.checkNotNull(str2);

				if (str.length() == 0 && str2.length() == 0) {
					return new BitmapDrawable(context.getResources(), shortcutInfo.iconBitmap);
				}

				if (Intrinsics.areEqual("Default", str2)) {
					try {
						Drawable applicationIcon = context.getPackageManager().getApplicationIcon(str);
						Intrinsics.checkNotNullExpressionValue(applicationIcon, "context.packageManager.g\u2026ApplicationIcon(iconName)");
						return applicationIcon;
					} catch (PackageManager.NameNotFoundException unused) {
					}
				}

				ArrayList<String> drawablesForPackage = iconCache.getDrawablesForPackage(str2);
				Intrinsics.checkNotNullExpressionValue(drawablesForPackage, "drawables");

				for (String str3 : drawablesForPackage) {
					if (str3 != null && Intrinsics.areEqual(str3, str)) {
						str = str3;
					}
				}

				Drawable iconDrawable = iconCache.getDrawable(str2, str);
				// A null result falls through to the item-type handling below rather than to a
				// stored bitmap.
				if (iconDrawable != null) {
					return iconDrawable;
				}
			}

			if (info.itemType == 0) {
				IconBitmapProcessor iconBitmapProcessor = IconBitmapProcessor.getInstance(context);
				Drawable drawable = super.getIcon(resolveActivity, dpi, false);

				// The base provider's icon is masked only when it exists, the shortcut asks for
				// the mask and dynamic icons are on. The second argument to createIconBitmap is
				// whether container equals -100.
				if (drawable != null && shortcutInfo.showMaskIcon && iconCache.isDynamicIconEnabled()) {
					Bitmap bitmap = iconBitmapProcessor.createIconBitmap(iconBitmapProcessor.getBitmap(drawable),
							info.container == -100, shortcutInfo.showMaskIcon, false);
					// On every path through this item-type branch, recycle is called after the
					// processor's last use.
					iconBitmapProcessor.recycle();
					return new FastBitmapDrawable(bitmap, 0);
				}

				// Otherwise this class's own getIcon is used, so overrides and fallbacks apply
				// before masking or before the cached icon is preferred.
				Drawable cachedIcon = getIcon(resolveActivity, dpi, false);
				if (shortcutInfo.showMaskIcon) {
					Bitmap bitmap = iconBitmapProcessor.createIconBitmap(iconBitmapProcessor.getBitmap(cachedIcon),
							info.container == -100, shortcutInfo.showMaskIcon, false);
					iconBitmapProcessor.recycle();
					cachedIcon = new FastBitmapDrawable(bitmap, 0);
				} else {
					iconBitmapProcessor.recycle();
					Intrinsics.checkNotNullExpressionValue(iconCache, "handler");
					// Throws if the item has no target component.
					Intrinsics.checkNotNull(targetComponent);
					FastBitmapDrawable customIcon = getCachedIcon(info, iconCache, targetComponent);
					if (customIcon != null) {
						cachedIcon = customIcon;
					}
				}
				return cachedIcon;
			}
			// Other shortcut types use the shortcut's stored bitmap, marked disabled when the item
			// is disabled.
			ItemIconCache itemIconCache = ItemIconCache.getInstance(context);
			Bitmap iconBitmap = shortcutInfo.iconBitmap;
			itemIconCache.getClass();
			FastBitmapDrawable drawable = new FastBitmapDrawable(iconBitmap, 0);
			drawable.setIsDisabled(info.isDisabled());
			return drawable;
		}
		Intrinsics.checkNotNullExpressionValue(iconCache, "handler");
		Intrinsics.checkNotNull(targetComponent);
		Drawable drawable = getCachedIcon(info, iconCache, targetComponent);
		// Non-shortcut items prefer the cached icon and use getIcon only when getCachedIcon
		// returns null.
		return drawable == null ? getIcon(resolveActivity, dpi, false) : drawable;
	}

	public final FastBitmapDrawable getCachedIcon(ItemInfo info, IconCache iconCache, ComponentName componentName) {
		// A cached icon is returned only on API 26 or later, for items that carry an icon, while
		// dynamic icons are off, and when the component's key is present in iconsByKey. Every
		// other case returns null so the caller falls back.
		if (LauncherUtilsKt.isAtLeastApi26 && info instanceof ItemInfoWithIcon && !iconCache.isDynamicIconEnabled()) {
			String key = (String) iconCache.componentKeys.get(componentName.toString());
			if (iconCache.iconsByKey.containsKey(key)) {
				return ItemIconCache.getInstance(context).getIconDrawable((ItemInfoWithIcon) info);
			}
		}
		return null;
	}

	public CustomIconProvider(Context context) {
		super(context);
		this.context = context;
		new ClockIconManager(context);
	}
}
