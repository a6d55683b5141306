/*
 * Exposes a device's LCD and screen settings as properties that route each read and write to one
 * of the device's property stores. Every access re-checks the device's isLocalMode and
 * isPlatformBelvirex flags, so the class keeps no state of its own and a mode change takes effect
 * on the next access. Three properties, the auto-brightness pair and the child lock, go only to
 * getProperties() whatever the mode. screenBean is read-only, and setScreenBean is its setter.
 */
package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.service.device.ScreenBean

/**
 * Reads prefer localProperties in local mode, then properties on the Belvirex platform, else a fixed
 * default. Writes are not else-chained, so when both flags hold both stores are updated. A null
 * store makes a write a silent no-op.
 */
class LcdScreenProps(private val device: NewDeviceInfo) {

    /**
     * Returns 0 both for a stored 0 and for a missing store, so callers cannot tell the two apart.
     */
    var lcdWallpaperType: Int
        get() = if (device.isLocalMode) {
            device.localProperties?.lcd_wallpaper_type ?: 0
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.lcd_wallpaper_type ?: 0
        } else {
            0
        }
        set(lcd_wallpaper_type) {
            if (device.isLocalMode) {
                device.localProperties?.lcd_wallpaper_type = lcd_wallpaper_type
            }
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.lcd_wallpaper_type = lcd_wallpaper_type
            }
        }


    /**
     * Declared nullable, but every read branch ends in "", so reads are never null; the setter
     * passes a null through to the stores unchanged.
     */
    var lcdWallpaperId: String?
        get() = if (device.isLocalMode) {
            device.localProperties?.lcd_wallpaper_id ?: ""
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.lcd_wallpaper_id ?: ""
        } else {
            ""
        }
        set(lcd_wallpaper_id) {
            if (device.isLocalMode) {
                device.localProperties?.lcd_wallpaper_id = lcd_wallpaper_id
            }
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.lcd_wallpaper_id = lcd_wallpaper_id
            }
        }


    var lcdDisplayType: Int
        get() = if (device.isLocalMode) {
            device.localProperties?.lcd_display_type ?: 0
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.lcd_display_type ?: 0
        } else {
            0
        }
        set(lcd_display_type) {
            if (device.isLocalMode) {
                device.localProperties?.lcd_display_type = lcd_display_type
            }
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.lcd_display_type = lcd_display_type
            }
        }


    var lcdAutoLock: Int
        get() = if (device.isLocalMode) {
            device.localProperties?.lcd_auto_lock ?: 0
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.lcd_auto_lock ?: 0
        } else {
            0
        }
        set(lcd_auto_lock) {
            if (device.isLocalMode) {
                device.localProperties?.lcd_auto_lock = lcd_auto_lock
            }
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.lcd_auto_lock = lcd_auto_lock
            }
        }


    /**
     * Unlike the Int properties this has no fallback value: with local mode on and localProperties
     * null it returns null without trying the platform store.
     */
    val screenBean: ScreenBean?
        get() = if (device.isLocalMode) {
            device.localProperties?.screen
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.screen
        }else {
            null
        }

    /**
     * Takes a non-null ScreenBean, so a stored screen cannot be cleared through this method.
     */
    fun setScreenBean(screen: ScreenBean) {
        if (device.isLocalMode) {
            device.localProperties?.screen = screen
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.screen = screen
        }
    }

    var lcdRotation: Int
        get() = if (device.isLocalMode) {
            device.localProperties?.lcd_rotation ?: 0
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.lcd_rotation ?: 0
        } else {
            0
        }
        set(value) {
            if (device.isLocalMode) {
                device.localProperties?.lcd_rotation = value
            }
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.lcd_rotation = value
            }
        }

    /**
     * Ignores isLocalMode and the platform flag: reads and writes always go to getProperties(),
     * and a null store reads as 0.
     */
    var dlLcdAutoScreenBright: Int
        get() = device.getProperties()?.dl_lcd_auto_screen_bright ?: 0
        set(screen_bright) {
            device.getProperties()?.dl_lcd_auto_screen_bright = screen_bright
        }

    var childLockStatus: Int
        get() = device.getProperties()?.child_lock_status ?: 0
        set(lock) {
            device.getProperties()?.child_lock_status = lock
        }

    /**
     * Defaults to 10 when the store is null, where every other Int property here defaults to 0.
     */
    var dlLcdAutoScreenBrightDuration: Int
        get() = device.getProperties()?.dl_lcd_auto_screen_bright_duration ?: 10
        set(duration) {
            device.getProperties()?.dl_lcd_auto_screen_bright_duration = duration
        }

}
