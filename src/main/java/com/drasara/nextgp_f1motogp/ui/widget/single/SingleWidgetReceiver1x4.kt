/*
 * A separate receiver class that inherits everything from SingleWidgetReceiver unchanged.
 */
package com.drasara.nextgp_f1motogp.ui.widget.single

class SingleWidgetReceiver1x4 : SingleWidgetReceiver()
