/*
 * Holds a flat set of int and String device values as the data part of a response, inside the
 * inner class DeviceUploadParam. Most values are plain fields read and written through getters and
 * setters that perform no checks. Six String fields (cam_roi, cruise, pir, auto_maintenance,
 * scrsaver_opt, sound_alerts_config) hold nested JSON text instead. Their getters decode that text
 * on every call: StringEscapeUtils first removes JSON escaping, and then a new Gson parses the
 * result into a typed holder such as PirData, ScrSaverOptData or SoundAlertsConfigData. Their
 * setters store the raw text untouched, and toString prints the stored fields, with the nested
 * ones shown as raw text.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.google.gson.Gson;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Binds the generic parameter of BaseRes to DeviceUploadParam, so the payload type carried by this
 * response is the inner class below.
 */
public class IpcTransmitForPostRes extends BaseRes<IpcTransmitForPostRes.DeviceUploadParam> {
    /**
     * A non-static inner class, so creating it with new needs an enclosing IpcTransmitForPostRes
     * instance. It declares no constructor, so int fields start at 0 and String fields at null,
     * and a 0 cannot be told apart from a value that was never set.
     */
    public class DeviceUploadParam {
        /**
         * For field-based mappers such as Gson, these field names are the matched keys. Renaming a
         * field, or changing the case of SpeechRecognition or GestureRecognition, changes its key
         * even though several accessor names (getHit, getDevMute, getSoftAgc) already differ from
         * their fields.
         */
        private int    dev_indicator;
        private int    wifi_strength;
        private int    nightvision_mode;
        private int    white_light;
        private int    siren;
        private int    dev_volume;
        private int    anti_flicker;
        private int    change_resolution;
        private int    signal_strength;
        private int    person_detect;
        private int    person_detect_sensitivity;
        private int    motion_track;
        private int    alerts_interval;
        private int    battery_level;
        private int    battery_status;
        /**
         * low_power_threshold and high_power_threshold are independent ints, and nothing here
         * keeps one below the other.
         */
        private int    low_power_threshold;
        private int    high_power_threshold;
        private int    dev_dormancy;
        private int    dev_dormancy_timeout;
        private int    video_flip;
        private int    video_watermark;
        private int    motion_detect;
        private int    motion_sensitivity;
        private int    battery_model;
        private int    normal_rec_mode;
        private int    network_reconnect_time;
        private int    sd_storage_mode;
        private int    sd_status;
        private int    sd_total_size_mb;
        private int    sd_free_size_mb;
        private int    sound_light_alerts_enable;
        private int    sound_light_alerts_mode;
        private int    pir_sound_alerts_enable;
        private int    pir_sound_alerts_volume;
        private int    pir_light_alerts_enable;
        private int    record_audio;
        /**
         * These String fields are returned exactly as stored, unlike the nested-JSON fields
         * further down, which have decoding getters.
         */
        private String timelapse_duration;
        private String parkingrecord_sen;
        private String timewakeup_interval;
        private String hit_sen;
        private String tiltangle_sen;
        private int    playback_channel;
        private int    dev_mute;
        /**
         * Escaped JSON text for a CamRoiData. It is decoded only when getCamRoiData runs, so the
         * setter accepts malformed text and the failure appears later, at read time.
         */
        private String cam_roi;
        private int    dst_enable;
        private int    dst_offset;
        private int    off_screen_cd;
        private int    screen_status;
        /**
         * These two fields are the only ones whose names start with a capital letter, and their
         * setters rely on the parameter names differing in case to assign them without this.
         */
        private int    SpeechRecognition;
        private int    GestureRecognition;

        /**
         * The setter for this field sits near the end of the class, apart from its getter.
         */
        public int getDev_dormancy_timeout() {
            return dev_dormancy_timeout;
        }

        public int getWifi_strength() {
            return wifi_strength;
        }

        public void setWifi_strength(int wifi_strength) {
            this.wifi_strength = wifi_strength;
        }

        public int getBattery_status() {
            return battery_status;
        }

        public void setBattery_status(int battery_status) {
            this.battery_status = battery_status;
        }

        public String getTiltangle_sen() {
            return tiltangle_sen;
        }

        public int getPir_light_alerts_enable() {
            return pir_light_alerts_enable;
        }

        public void setPir_light_alerts_enable(int pir_light_alerts_enable) {
            this.pir_light_alerts_enable = pir_light_alerts_enable;
        }

        /**
         * Each call unescapes cam_roi (for example the text {\"k\":1} becomes {"k":1}) and parses
         * it with a fresh Gson, so every call returns a new CamRoiData. Editing that object leaves
         * cam_roi unchanged. A null cam_roi yields null, and malformed text makes Gson throw
         * JsonSyntaxException.
         */
        public CamRoiData getCamRoiData() {
            return new Gson().fromJson(StringEscapeUtils.unescapeJson(cam_roi), CamRoiData.class);
        }

        /**
         * Takes raw JSON text, not a CamRoiData, so the getter and setter have different types. To
         * store an edited object, a caller must first serialize it back to a string.
         */
        public void setCamRoiData(String camRoi) {
            this.cam_roi = camRoi;
        }

        public int getDst_offset() {
            return dst_offset;
        }

        public void setDst_offset(int dst_offset) {
            this.dst_offset = dst_offset;
        }

        public int getDst_enable() {
            return dst_enable;
        }

        public void setDst_enable(int dst_enable) {
            this.dst_enable = dst_enable;
        }

        public int getNightvision_mode() {
            return nightvision_mode;
        }

        public void setNightvision_mode(int nightvision_mode) {
            this.nightvision_mode = nightvision_mode;
        }

        public int getWhite_light() {
            return white_light;
        }

        public void setWhite_light(int white_light) {
            this.white_light = white_light;
        }

        public int getSiren() {
            return siren;
        }

        public void setSiren(int siren) {
            this.siren = siren;
        }

        public int getDev_volume() {
            return dev_volume;
        }

        public void setDev_volume(int dev_volume) {
            this.dev_volume = dev_volume;
        }

        public int getAnti_flicker() {
            return anti_flicker;
        }

        public void setAnti_flicker(int anti_flicker) {
            this.anti_flicker = anti_flicker;
        }

        public int getChange_resolution() {
            return change_resolution;
        }

        public void setChange_resolution(int change_resolution) {
            this.change_resolution = change_resolution;
        }

        public int getSignal_strength() {
            return signal_strength;
        }

        public void setSignal_strength(int signal_strength) {
            this.signal_strength = signal_strength;
        }

        public int getPerson_detect() {
            return person_detect;
        }

        public void setPerson_detect(int person_detect) {
            this.person_detect = person_detect;
        }

        public int getPerson_detect_sensitivity() {
            return person_detect_sensitivity;
        }

        public void setPerson_detect_sensitivity(int person_detect_sensitivity) {
            this.person_detect_sensitivity = person_detect_sensitivity;
        }

        public int getMotion_track() {
            return motion_track;
        }

        public void setMotion_track(int motion_track) {
            this.motion_track = motion_track;
        }

        public int getAlerts_interval() {
            return alerts_interval;
        }

        public void setAlerts_interval(int alerts_interval) {
            this.alerts_interval = alerts_interval;
        }

        public int getBattery_level() {
            return battery_level;
        }

        /**
         * Stores any int as given, with no range check against battery_model or the power
         * thresholds.
         */
        public void setBattery_level(int battery_level) {
            this.battery_level = battery_level;
        }

        public int getLow_power_threshold() {
            return low_power_threshold;
        }

        public void setLow_power_threshold(int low_power_threshold) {
            this.low_power_threshold = low_power_threshold;
        }

        public int getHigh_power_threshold() {
            return high_power_threshold;
        }

        public void setHigh_power_threshold(int high_power_threshold) {
            this.high_power_threshold = high_power_threshold;
        }

        public int getDev_dormancy() {
            return dev_dormancy;
        }

        public void setDev_dormancy(int dev_dormancy) {
            this.dev_dormancy = dev_dormancy;
        }

        public int getDev_indicator() {
            return dev_indicator;
        }

        public void setDev_indicator(int dev_indicator) {
            this.dev_indicator = dev_indicator;
        }

        public int getVideo_flip() {
            return video_flip;
        }

        public void setVideo_flip(int video_flip) {
            this.video_flip = video_flip;
        }

        public int getVideo_watermark() {
            return video_watermark;
        }

        public void setVideo_watermark(int video_watermark) {
            this.video_watermark = video_watermark;
        }

        public int getMotion_detect() {
            return motion_detect;
        }

        public void setMotion_detect(int motion_detect) {
            this.motion_detect = motion_detect;
        }

        public int getMotion_sensitivity() {
            return motion_sensitivity;
        }

        public void setMotion_sensitivity(int motion_sensitivity) {
            this.motion_sensitivity = motion_sensitivity;
        }

        public int getBattery_model() {
            return battery_model;
        }

        public void setBattery_model(int battery_model) {
            this.battery_model = battery_model;
        }

        public int getNormal_rec_mode() {
            return normal_rec_mode;
        }

        public void setNormal_rec_mode(int normal_rec_mode) {
            this.normal_rec_mode = normal_rec_mode;
        }

        public int getNetwork_reconnect_time() {
            return network_reconnect_time;
        }

        public void setNetwork_reconnect_time(int network_reconnect_time) {
            this.network_reconnect_time = network_reconnect_time;
        }

        public int getSd_storage_mode() {
            return sd_storage_mode;
        }

        public void setSd_storage_mode(int sd_storage_mode) {
            this.sd_storage_mode = sd_storage_mode;
        }

        public int getSd_status() {
            return sd_status;
        }

        public void setSd_status(int sd_status) {
            this.sd_status = sd_status;
        }

        public int getSd_total_size_mb() {
            return sd_total_size_mb;
        }

        public void setSd_total_size_mb(int sd_total_size_mb) {
            this.sd_total_size_mb = sd_total_size_mb;
        }

        public int getSd_free_size_mb() {
            return sd_free_size_mb;
        }

        public void setSd_free_size_mb(int sd_free_size_mb) {
            this.sd_free_size_mb = sd_free_size_mb;
        }

        public int getSound_light_alerts_enable() {
            return sound_light_alerts_enable;
        }

        public void setSound_light_alerts_enable(int sound_light_alerts_enable) {
            this.sound_light_alerts_enable = sound_light_alerts_enable;
        }

        public int getSound_light_alerts_mode() {
            return sound_light_alerts_mode;
        }

        public void setSound_light_alerts_mode(int sound_light_alerts_mode) {
            this.sound_light_alerts_mode = sound_light_alerts_mode;
        }

        public int getPir_sound_alerts_enable() {
            return pir_sound_alerts_enable;
        }

        public void setPir_sound_alerts_enable(int pir_sound_alerts_enable) {
            this.pir_sound_alerts_enable = pir_sound_alerts_enable;
        }

        public int getPir_sound_alerts_volume() {
            return pir_sound_alerts_volume;
        }

        public void setPir_sound_alerts_volume(int pir_sound_alerts_volume) {
            this.pir_sound_alerts_volume = pir_sound_alerts_volume;
        }

        public int getRecord_audio() {
            return record_audio;
        }

        public void setRecord_audio(int record_audio) {
            this.record_audio = record_audio;
        }

        public String getTimelapse_duration() {
            return timelapse_duration;
        }

        public void setTimelapse_duration(String timelapse_duration) {
            this.timelapse_duration = timelapse_duration;
        }

        public String getParkingrecord_sen() {
            return parkingrecord_sen;
        }

        public void setParkingrecord_sen(String parkingrecord_sen) {
            this.parkingrecord_sen = parkingrecord_sen;
        }

        public String getTimewakeup_interval() {
            return timewakeup_interval;
        }

        public void setTimewakeup_interval(String timewakeup_interval) {
            this.timewakeup_interval = timewakeup_interval;
        }

        /**
         * The accessor names drop the _sen suffix but read and write the hit_sen field.
         */
        public String getHit() {
            return hit_sen;
        }

        public void setHit(String hit_sen) {
            this.hit_sen = hit_sen;
        }

        public void setTiltangle_sen(String tiltangle_sen) {
            this.tiltangle_sen = tiltangle_sen;
        }

        public int getPlayback_channel() {
            return playback_channel;
        }

        public void setPlayback_channel(int playback_channel) {
            this.playback_channel = playback_channel;
        }

        /**
         * Follows the same unescape-then-parse path as getCamRoiData, but over the cruise field
         * declared further down. A null cruise returns null, and each call builds a fresh
         * CruiseData.
         */
        public CruiseData getCruise() {
            return new Gson().fromJson(StringEscapeUtils.unescapeJson(cruise), CruiseData.class);
        }

        /**
         * Stores the cruise text verbatim; any escaping it carries is removed only when getCruise
         * reads it.
         */
        public void setCruise(String cruise) {
            this.cruise = cruise;
        }

        /**
         * Stores the pir text unchanged; it is decoded into a PirData only by getPir below.
         */
        public void setPir(String pir) {
            this.pir = pir;
        }

        /**
         * Parses pir into a PirData, and Gson builds its pir_deployed_scheme list of DefenseModel
         * entries from the JSON array under that key. Each call creates a new object graph, so
         * changes to the result are not written back to pir.
         */
        public PirData getPir() {
            return new Gson().fromJson(StringEscapeUtils.unescapeJson(pir), PirData.class);
        }

        /**
         * Declared among the methods rather than with the other fields; where a field is declared
         * has no effect on its behaviour.
         */
        private String cruise;
        private String pir;

        public void setAuto_maintenance(String auto_maintenance) {
            this.auto_maintenance = auto_maintenance;
        }


        /**
         * Decodes auto_maintenance into an AutoMaintenanceData the same way. Because the setter
         * above takes a String while this getter returns the typed object, the pair does not form
         * a bean property of a single type.
         */
        public AutoMaintenanceData getAuto_maintenance() {
            return new Gson().fromJson(StringEscapeUtils.unescapeJson(auto_maintenance), AutoMaintenanceData.class);
        }

        private String auto_maintenance;
        private int    humanfilter_enable;
        private int    soft_agc;
        /**
         * The record-mode thresholds are stored independently, and nothing here checks that the
         * low one stays below the high one.
         */
        private int    recordmode_high_threshold;
        private int    recordmode_low_threshold;
        private String scrsaver_opt;

        /**
         * Worked trace: the text {\"mode\":2,\"time\":30,\"id\":5} unescapes to
         * {"mode":2,"time":30,"id":5} and parses into a ScrSaverOptData with mode 2, time 30 and
         * id 5. Any key missing from the text leaves that int at 0.
         */
        public ScrSaverOptData getScrsaver_opt() {
            return new Gson().fromJson(StringEscapeUtils.unescapeJson(scrsaver_opt), ScrSaverOptData.class);
        }

        public void setScrsaver_opt(String scrsaver_opt) {
            this.scrsaver_opt = scrsaver_opt;
        }

        /**
         * Stores the raw text; the matching getter, getSoundAlertsConfig, sits further down and
         * returns the decoded SoundAlertsConfigData.
         */
        public void setSoundAlertsConfig(String sound_alerts_config) {
            this.sound_alerts_config = sound_alerts_config;
        }

        /**
         * Raw JSON text whose sound_alerts_time key has to be a nested array of ints to decode
         * into SoundAlertsConfigData's int[][] field.
         */
        private String sound_alerts_config;

        /**
         * getDevMute and setDevMute use camel-case names but read and write the snake-case
         * dev_mute field.
         */
        public int getDevMute() {
            return dev_mute;
        }

        public void setDevMute(int dev_mute) {
            this.dev_mute = dev_mute;
        }

        public int getOff_screen_cd() {
            return off_screen_cd;
        }

        public void setOff_screen_cd(int off_screen_cd) {
            this.off_screen_cd = off_screen_cd;
        }

        public int getScreen_status() {
            return screen_status;
        }

        public void setScreen_status(int screen_status) {
            this.screen_status = screen_status;
        }

        public int getSpeechRecognition() {
            return SpeechRecognition;
        }

        public void setSpeechRecognition(int speechRecognition) {
            SpeechRecognition = speechRecognition;
        }

        public int getGestureRecognition() {
            return GestureRecognition;
        }

        public void setGestureRecognition(int gestureRecognition) {
            GestureRecognition = gestureRecognition;
        }

        /**
         * Decodes sound_alerts_config. For example, {\"sound_alerts_time\":[[1,2]],\"sound_id\":3}
         * gives sound_alerts_time {{1,2}} and sound_id 3, while a null field returns null.
         */
        public SoundAlertsConfigData getSoundAlertsConfig() {
            return new Gson().fromJson(StringEscapeUtils.unescapeJson(sound_alerts_config), SoundAlertsConfigData.class);
        }

        /**
         * The camel-case accessors here and for soft_agc map onto the snake-case fields
         * humanfilter_enable and soft_agc.
         */
        public int getHumanFilterEnable() {
            return humanfilter_enable;
        }

        public void setHumanFilterEnable(int humanfilter_enable) {
            this.humanfilter_enable = humanfilter_enable;
        }

        public int getSoftAgc() {
            return soft_agc;
        }

        public void setSoftAgc(int soft_agc) {
            this.soft_agc = soft_agc;
        }

        public int getRecordmode_high_threshold() {
            return recordmode_high_threshold;
        }

        public void setRecordmode_high_threshold(int recordmode_high_threshold) {
            this.recordmode_high_threshold = recordmode_high_threshold;
        }

        public int getRecordmode_low_threshold() {
            return recordmode_low_threshold;
        }

        public void setRecordmode_low_threshold(int recordmode_low_threshold) {
            this.recordmode_low_threshold = recordmode_low_threshold;
        }

        /**
         * The setter for dev_dormancy_timeout, whose getter sits at the top of the class.
         */
        public void setDev_dormancy_timeout(int dev_dormancy_timeout) {
            this.dev_dormancy_timeout = dev_dormancy_timeout;
        }

        /**
         * Builds a one-line dump of the stored state. Nested JSON fields are appended as their raw
         * stored text and are never parsed, so this method does not throw on malformed JSON, and a
         * null String shows as null.
         */
        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("DeviceUploadParam{");
            sb.append("dev_indicator=").append(dev_indicator).append('\'');
            sb.append(", wifi_strength=").append(wifi_strength).append('\'');
            sb.append(", nightvision_mode=").append(nightvision_mode).append('\'');
            sb.append(", white_light=").append(white_light).append('\'');
            sb.append(", siren=").append(siren).append('\'');
            sb.append(", dev_volume=").append(dev_volume).append('\'');
            sb.append(", anti_flicker=").append(anti_flicker).append('\'');
            sb.append(", change_resolution=").append(change_resolution).append('\'');
            sb.append(", signal_strength=").append(signal_strength).append('\'');
            sb.append(", person_detect=").append(person_detect).append('\'');
            sb.append(", person_detect_sensitivity=").append(person_detect_sensitivity).append('\'');
            sb.append(", motion_track=").append(motion_track).append('\'');
            sb.append(", alerts_interval=").append(alerts_interval).append('\'');
            sb.append(", battery_level=").append(battery_level).append('\'');
            sb.append(", battery_status=").append(battery_status).append('\'');
            sb.append(", low_power_threshold=").append(low_power_threshold).append('\'');
            sb.append(", high_power_threshold=").append(high_power_threshold).append('\'');
            sb.append(", dev_dormancy=").append(dev_dormancy).append('\'');
            sb.append(", dev_dormancy_timeout=").append(dev_dormancy_timeout).append('\'');
            sb.append(", video_flip=").append(video_flip).append('\'');
            sb.append(", video_watermark=").append(video_watermark).append('\'');
            sb.append(", motion_detect=").append(motion_detect).append('\'');
            sb.append(", motion_sensitivity=").append(motion_sensitivity).append('\'');
            sb.append(", battery_model=").append(battery_model).append('\'');
            sb.append(", normal_rec_mode=").append(normal_rec_mode).append('\'');
            sb.append(", network_reconnect_time=").append(network_reconnect_time).append('\'');
            sb.append(", sd_storage_mode=").append(sd_storage_mode).append('\'');
            sb.append(", sd_status=").append(sd_status).append('\'');
            sb.append(", sd_total_size_mb=").append(sd_total_size_mb).append('\'');
            sb.append(", sd_free_size_mb=").append(sd_free_size_mb).append('\'');
            sb.append(", sound_light_alerts_enable=").append(sound_light_alerts_enable).append('\'');
            sb.append(", sound_light_alerts_mode=").append(sound_light_alerts_mode).append('\'');
            sb.append(", pir_sound_alerts_enable=").append(pir_sound_alerts_enable).append('\'');
            sb.append(", pir_sound_alerts_volume=").append(pir_sound_alerts_volume).append('\'');
            sb.append(", pir_light_alerts_enable=").append(pir_light_alerts_enable).append('\'');
            sb.append(", record_audio=").append(record_audio).append('\'');
            // String values are wrapped in single quotes, so a null one prints as 'null' inside
            // the quotes.
            sb.append(", timelapse_duration='").append(timelapse_duration).append('\'');
            sb.append(", parkingrecord_sen='").append(parkingrecord_sen).append('\'');
            sb.append(", timewakeup_interval='").append(timewakeup_interval).append('\'');
            sb.append(", hit_sen='").append(hit_sen).append('\'');
            sb.append(", tiltangle_sen='").append(tiltangle_sen).append('\'');
            // playback_channel, dst_enable and dst_offset are appended bare, with no quote
            // character after them.
            sb.append(", playback_channel=").append(playback_channel);
            sb.append(", dst_enable=").append(dst_enable);
            sb.append(", dst_offset=").append(dst_offset);
            sb.append(", cruise='").append(cruise).append('\'');
            sb.append(", pir='").append(pir).append('\'');
            sb.append(", auto_maintenance='").append(auto_maintenance).append('\'');
            sb.append(", off_screen_cd=").append(off_screen_cd).append('\'');
            sb.append(", screen_status=").append(screen_status).append('\'');
            sb.append(", SpeechRecognition=").append(SpeechRecognition).append('\'');
            sb.append(", GestureRecognition=").append(GestureRecognition).append('\'');
            sb.append(", scrsaver_opt='").append(scrsaver_opt).append('\'');
            sb.append(", sound_alerts_config='").append(sound_alerts_config).append('\'');
            sb.append(", humanfilter_enable=").append(humanfilter_enable).append('\'');
            sb.append(", soft_agc=").append(soft_agc).append('\'');
            sb.append(", recordmode_high_threshold=").append(recordmode_high_threshold).append('\'');
            sb.append(", recordmode_low_threshold=").append(recordmode_low_threshold).append('\'');
            sb.append(", dev_mute=").append(dev_mute);
            // cam_roi is appended without quotes, so its raw JSON text, or null, runs straight
            // into the closing brace.
            sb.append(", cam_roi=").append(cam_roi);
            sb.append('}');
            return sb.toString();
        }
    }
}
