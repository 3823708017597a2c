package com.drasara.commons.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A lightweight model for one entry in the other apps drawer list.
 *
 * @property packageName The app's Play Store package name.
 * @property iconRes The drawable resource for this app's icon.
 * @property titleRes The string resource for the short name shown in the list.
 * @property shortDescriptionRes The string resource shown under [titleRes].
 * @property longDescriptionRes The string resource for the app's full description.
 */
internal data class OtherPlayStoreApp(
    val packageName: String,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val shortDescriptionRes: Int,
    @StringRes val longDescriptionRes: Int
)
