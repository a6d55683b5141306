/*
 * Answers feature, state and layout questions about one camera entry from the device-list
 * response. Every method is static and keeps no state of its own. Most methods walk the capability
 * chain: the capability set, then cap, then a section such as video, ptz, device, alarm, storage,
 * audio or ai. They null-check each link and, when a link is missing, fall back to false, a fixed
 * default or a substring match on the model name. Other methods read plain status integers on the
 * entry instead of capabilities. Some answers build on others: getMoveDirection uses isThreeScreen
 * and isDoubleScreen, isThreeScreen combines the real and fake three-screen checks,
 * isEnableOperation uses isShare, and isSingleScreen uses isC302OrC401.
 */
package com.pelvatix.library_core.utils;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.PtzMoveDirection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

/**
 * Has no fields, so every answer depends only on the entry passed in. The entry itself is
 * dereferenced without a null check in every method, so callers must pass a non-null entry.
 */
public class CameraModelHelp {
    /**
     * Returns the call-key count from the video output block. It defaults to 2 whenever any link
     * in the chain is null or the reported count is 0. For example, a reported 4 comes back as 4,
     * and a reported 0 comes back as 2.
     */
    public static int getCallkeyNum(GetDeviceListRes.CameraModel data) {
        int callkeyNum = 2;
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null &&
                data.getDeviceCapabilitySet().getCap().getVideo() != null && data.getDeviceCapabilitySet()
                .getCap().getVideo().getVideoOut() != null && data.getDeviceCapabilitySet().getCap()
                .getVideo().getVideoOut().getCallkeyNum() != 0) {
            callkeyNum = data.getDeviceCapabilitySet().getCap().getVideo().getVideoOut()
                    .getCallkeyNum();
        }
        return callkeyNum;
    }

    /**
     * Returns the cruise block's maximum preset count, defaulting to 6 only when the cruise block
     * or a link above it is missing. Unlike getCallkeyNum there is no zero check, so a cruise
     * block reporting 0 yields 0.
     */
    public static int getCruiseMaxNum(GetDeviceListRes.CameraModel data) {
        int maxNum = 6;
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null &&
                data.getDeviceCapabilitySet().getCap().getPtz() != null && data.getDeviceCapabilitySet()
                .getCap().getPtz().getCruise() != null) {
            maxNum = data.getDeviceCapabilitySet().getCap().getPtz().getCruise().getMaxPresets();
        }
        return maxNum;
    }

    /**
     * Returns the PTZ move-direction list reported by the device when it is present and non-empty.
     * Otherwise it builds a default list with one entry per screen, indexed from 0 upward.
     */
    public static ArrayList<PtzMoveDirection> getMoveDirection(GetDeviceListRes.CameraModel data) {

        ArrayList<PtzMoveDirection> move_direction = new ArrayList<>();
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null &&
                data.getDeviceCapabilitySet().getCap().getPtz() != null && data.getDeviceCapabilitySet()
                .getCap().getPtz().getMoveDirection() != null && !data.getDeviceCapabilitySet().getCap().getPtz()
                .getMoveDirection().isEmpty()) {
            move_direction = data.getDeviceCapabilitySet().getCap().getPtz().getMoveDirection();
        } else {
            // Three-screen is tested before double-screen because a fake three-screen device
            // reports camNum 2. It would otherwise match isDoubleScreen and get only two entries
            // instead of three.
            if (CameraModelHelp.isThreeScreen(data)) {
                move_direction = new ArrayList<>();
                // Each default entry repeats its index in the first two constructor arguments and
                // passes 0 as the third, so the second entry is (1, 1, 0).
                move_direction.add(new PtzMoveDirection(0, 0, 0));
                move_direction.add(new PtzMoveDirection(1, 1, 0));
                move_direction.add(new PtzMoveDirection(2, 2, 0));
            } else if ((CameraModelHelp.isDoubleScreen(data))) {
                move_direction = new ArrayList<>();
                move_direction.add(new PtzMoveDirection(0, 0, 0));
                move_direction.add(new PtzMoveDirection(1, 1, 0));
            } else {
                // Single, unknown and missing layouts all land here with one entry, so the
                // returned list is never empty.
                move_direction = new ArrayList<>();
                move_direction.add(new PtzMoveDirection(0, 0, 0));
            }
        }
        return move_direction;
    }

    /**
     * Reads the camid of the first split item without any null checks. The caller must make sure
     * the capability set, cap, video and a non-empty split list all exist; otherwise a
     * NullPointerException or IndexOutOfBoundsException is thrown.
     */
    public static int getSplitCameraId(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getCamid();
    }

    /**
     * Has the same precondition as getSplitCameraId. Returns the point lists of the first split
     * item, which isFakeThreeScreen expects to hold exactly two lists.
     */
    public static ArrayList<ArrayList<Integer>> getSplitPoints(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getPoints();
    }

    /**
     * Returns the raw isVideoSplit integer from the video block. Like the split getters, it
     * assumes the chain down to video is non-null.
     */
    public static int getSplitType(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getIsVideoSplit();
    }

    /**
     * Answers false whenever any link is null; only an explicit true flag on the device block
     * returns true. Most device-block flag checks below follow this same pattern.
     */
    public static boolean isAutoBrightness(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null
                && data.getDeviceCapabilitySet().getCap().getDevice().isAutoBrightness()) {
            return true;
        }

        return false;
    }

    /**
     * Uses a substring match, so any model name containing C302 or C401 counts. The model must be
     * non-null here.
     */
    public static boolean isC302OrC401(GetDeviceListRes.CameraModel data) {
        return data.getModel().contains("C302") || data.getModel().contains("C401");
    }
    /**
     * True only when promoType is exactly 2.
     */
    public static boolean isCardLessPromotion(GetDeviceListRes.CameraModel data) {
        return data.getPromoType() == 2;
    }
    /**
     * Needs cloudPolicy of at most 7 and cloudDay from 1 to 30 inclusive. For example, policy 5
     * with 30 days passes, while 31 days or 0 days fails whatever the policy.
     */
    public static boolean isCloudPackageCanUpgrade(GetDeviceListRes.CameraModel data) {
        return data.getCloudPolicy() <= 7 && data.getCloudDay() > 0 && data.getCloudDay() <= 30;
    }

    public static boolean isDevVoiceCall(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null
                && data.getDeviceCapabilitySet().getCap().getDevice().isDevVoiceCall()) {
            return true;
        }

        return false;
    }

    /**
     * True only when devDormancy is exactly 1; any other value returns false.
     */
    public static boolean isDeviceDormancy(GetDeviceListRes.CameraModel data) {
        return data.getDevDormancy() == 1;
    }

    /**
     * With enable 1 and isWhite 1 but directCard 0, the device is still reported as locked.
     */
    public static boolean isDeviceLock(GetDeviceListRes.CameraModel data) {
        // enable = 0,表示设备已锁定
        // isWhite = 1,表示在白名单内
        // 满足 enable != 0、isWhite == 1、directCard == 1 三个条件才不算锁定
        return data.getEnable() == 0 || data.getIsWhite() != 1 || data.getDirectCard()!=1;
    }

    /**
     * When the video block exists, its channelNum alone decides, so a channelNum of 0 gives false
     * with no model fallback. The C101, C102 and C341 substring test is used only when the video
     * block or a link above it is null.
     */
    public static boolean isDoubleChannelNum(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null) {
            return data.getDeviceCapabilitySet().getCap().getVideo().getChannelNum() == 2;
        } else {
            return data.getModel().contains("C101") || data.getModel().contains("C102") ||
                    data.getModel().contains("C341");
        }
    }

    /**
     * A non-zero camNum decides: 2 gives true, while 1 or 3 gives false. A missing chain or a
     * camNum of 0 falls back to the C302/C401 model test, which is the same match as isC302OrC401.
     */
    public static boolean isDoubleScreen(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0) {
            return data.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2;
        } else {
            return data.getModel().contains("C302") || data.getModel().contains("C401");
        }
    }

    /**
     * Uses the same capability rule as isDoubleScreen. Only the model fallback differs, matching
     * C631, C601 or C661 instead.
     */
    public static boolean isDoubleScreenWithFlow(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0) {
            return data.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2;
        } else {
            return data.getModel().contains("C631") || data.getModel().contains("C601") || data.getModel().contains("C661");
        }
    }

    /**
     * Reads the device block's DST flag, returning false when that block or any link above it is
     * missing.
     */
    public static boolean isDstEnable(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null
                && data.getDeviceCapabilitySet().getCap().getDevice().isDstEnable()) {
            return true;
        }

        return false;
    }

    /**
     * Devices that are not shared always allow operation. Shared devices allow it only with
     * purview 1, so a shared device with purview 0 or 2 returns false.
     */
    public static boolean isEnableOperation(GetDeviceListRes.CameraModel data) {
        if (!CameraModelHelp.isShare(data)) {
            return true;
        }
        return data.getPurview() == 1;
    }
    /**
     * Matches a device reporting camNum 2 whose single split item carries exactly two point lists.
     * A second split item, or a split item with one or three point lists, rules it out.
     */
    public static boolean isFakeThreeScreen(GetDeviceListRes.CameraModel data) {
        return data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2 && data.getDeviceCapabilitySet().getCap().getVideo().getSplitItems() != null
                && data.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().size() == 1 && data.getDeviceCapabilitySet().getCap().getVideo().getSplitItems()
                .get(0).getPoints().size() == 2;
    }

    /**
     * The three flow checks read the same flowExpires field: 1 for isFlowNotOpen, 2 for
     * isFlowExpires and 3 for isFlowUseUp. At most one of them is true for a given entry.
     */
    public static boolean isFlowExpires(GetDeviceListRes.CameraModel data) {
        return data.getFlowExpires() == 2;
    }

    public static boolean isFlowNotOpen(GetDeviceListRes.CameraModel data) {
        return data.getFlowExpires() == 1;
    }
    public static boolean isFlowUseUp(GetDeviceListRes.CameraModel data) {
        return data.getFlowExpires() == 3;
    }

    /**
     * A present lowPowerCap decides through its enable flag, even when that flag is false. Only
     * when lowPowerCap or a link above it is null does the model fallback apply. There, any name
     * containing C09, C500, C401 or C341 matches.
     */
    public static boolean isLowPowerConsumption(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null && data
                .getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap()!=null) {
            return data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isEnable();
        } else {
            return data.getModel().contains("C09") || data.getModel().contains("C500")
                    || data.getModel().contains("C401") || data.getModel().contains("C341");
        }
    }

    /**
     * Reads the device block's mute-icon flag and is false when any link is null.
     */
    public static boolean isMuteIcon(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null
                && data.getDeviceCapabilitySet().getCap().getDevice().isMuteIcon()) {
            return true;
        }

        return false;
    }
    /**
     * A ddnsStatus of 0 counts as offline, while isOnline accepts any positive value. So a status
     * of 2 is both online and standby, and a negative status is neither online nor offline.
     */
    public static boolean isOffline(GetDeviceListRes.CameraModel data) {
        return data.getDdnsStatus() == 0;
    }
    public static boolean isOnline(GetDeviceListRes.CameraModel data) {
        return data.getDdnsStatus() > 0;
    }
    /**
     * True only for camNum exactly 3, with no model fallback when the chain is missing.
     */
    public static boolean isRealThreeScreen(GetDeviceListRes.CameraModel data) {
        return data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0 && data.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 3;
    }
    /**
     * True only when isRemind equals 1.
     */
    public static boolean isRemindCountDown(GetDeviceListRes.CameraModel data) {
        return data.getIsRemind() == 1;
    }
    /**
     * 是否为分享的设备，isShare 为 1 表示分享设备
     */
    public static boolean isShare(GetDeviceListRes.CameraModel data) {
        return data.getIsShare() == 1;
    }

    /**
     * Uses an integer flag rather than a boolean: only isShowWhiteLed equal to 1 counts, so 0 or 2
     * gives false.
     */
    public static boolean isShowWhiteLed(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null
                && data.getDeviceCapabilitySet().getCap().getDevice().getIsShowWhiteLed() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 返回是否是单目相机
     */
    public static boolean isSingleScreen(GetDeviceListRes.CameraModel data) {
        // With camNum 1 the answer is true unless the model contains C302 or C401, which
        // isDoubleScreen's fallback treats as double-screen. Any other non-zero camNum, a camNum
        // of 0, or a missing chain gives false, and there is no model fallback.
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0) {

            if (data.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 1) {
                return !CameraModelHelp.isC302OrC401(data);
            } else {
                return data.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 1;
            }
        }
        return false;
    }

    /**
     * A present videoOut block decides through its enable flag. Otherwise the model is matched
     * against C101, C102 and C131.
     */
    public static boolean isSmartCameraWithScreen(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null) {
            return data.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isEnable();
        } else {
            return data.getModel().contains("C101") || data.getModel().contains("C102") ||
                    data.getModel().contains("C131");
        }
    }
    /**
     * Standby is ddnsStatus 2, which isOnline also accepts.
     */
    public static boolean isStandby(GetDeviceListRes.CameraModel data) {
        return data.getDdnsStatus() == 2;
    }

    /**
     * Only the first aiSupport entry is consulted, so gesture support listed in a later entry is
     * ignored. An empty list or a null first entry gives false.
     */
    public static boolean isSupportAiGestures(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAi() != null
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport() != null
                && !data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().isEmpty()
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0) != null
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0)
                .getGestureRecognition() != null
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0)
                .getGestureRecognition().isEnable()) {
            return true;
        }
        return false;
    }

    /**
     * Follows the same walk as isSupportAiGestures but reads the speech-recognition block of the
     * first aiSupport entry.
     */
    public static boolean isSupportAiVoice(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAi() != null
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport() != null
                && !data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().isEmpty()
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0) != null
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0)
                .getSpeechRecognition() != null
                && data.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0)
                .getSpeechRecognition().isEnable()) {
            return true;
        }
        return false;
    }

    /**
     * Requires the alarm ROI block to exist and be enabled. supportAlarmRoiCamId reads the camera
     * ids from the same block.
     */
    public static boolean isSupportAlarmRoi(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi() != null &&
                data.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi().isEnable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the video output block's multi-call flag, or false when that block or a link above
     * it is null.
     */
    public static boolean isSupportCallSetUp(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null) {
            return data.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isMultiCall();
        }
        return false;
    }
    /**
     * Checks the capability only; isWithinTheValidityOfCloudWithStatus adds the per-entry isCloud
     * status.
     */
    public static boolean isSupportCloudStorage(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getStorage() != null && data
                .getDeviceCapabilitySet().getCap().getStorage().isSupportCloud()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Reads recordStrategy from lowPowerCap, so an entry without a lowPowerCap block always gets
     * false.
     */
    public static boolean isSupportContinuousRecording(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null
                && data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap()!=null &&
                data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isRecordStrategy()) {
            return true;
        }

        return false;
    }

    /**
     * Returns the cruise block's enable flag. getCruiseMaxNum reads the preset limit from the same
     * block.
     */
    public static boolean isSupportCruise(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getPtz() != null && data
                .getDeviceCapabilitySet().getCap().getPtz().getCruise() != null) {
            return data.getDeviceCapabilitySet().getCap().getPtz().getCruise().isEnable() ;
        } else {
            return false;
        }
    }
    /**
     * Reads the alarm block's custom alarm tone flag, returning false when the alarm block is
     * missing.
     */
    public static boolean isSupportCustomAlarmTone(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null &&
                data.getDeviceCapabilitySet().getCap().getAlarm().isCustomAlarmTone()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Reads the device block's full-colour flag, returning false when the device block is missing.
     */
    public static boolean isSupportFullColor(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null &&
                data.getDeviceCapabilitySet().getCap().getDevice().isSupportFullColor()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the video output block's bgPicChangeable flag, or false when videoOut or a link
     * above it is null.
     */
    public static boolean isSupportHomeScreen(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null) {
            return data.getDeviceCapabilitySet().getCap().getVideo().getVideoOut()
                    .isBgPicChangeable();
        }
        return false;
    }

    /**
     * Like the other lowPowerCap checks, needs both device and lowPowerCap to be non-null before
     * the human-filter flag is read.
     */
    public static boolean isSupportHumanFilterEnable(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null &&
                data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap()!=null
                && data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportHumanFilterEnable()) {
            return true;
        }
        return false;
    }

    /**
     * Needs the LED sub-block to exist and be enabled.
     */
    public static boolean isSupportLed(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null &&
                data.getDeviceCapabilitySet().getCap().getDevice().getLed()!=null
                && data.getDeviceCapabilitySet().getCap().getDevice().getLed().isEnable()) {
            return true;
        }
        return false;
    }
    /**
     * Reads the alarm block's motion-detect flag. Person detection is a separate flag, read by
     * isSupportPersonDetect.
     */
    public static boolean isSupportMotionDetect(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null &&
                data.getDeviceCapabilitySet().getCap().getAlarm().isMotionDetect()) {
            return true;
        }

        return false;
    }
    /**
     * The two exact model names C361C2L_CV0ZB and C361C2M_CV0ZB return false before any capability
     * is read, even if their ptz block reports pan-tilt. Because equals is called on the constant,
     * a null model does not throw here.
     */
    public static boolean isSupportPanTitle(GetDeviceListRes.CameraModel data) {
        if ("C361C2L_CV0ZB".equals(data.getModel()) || "C361C2M_CV0ZB".equals(data.getModel())) {
            return false;
        }

        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getPtz() != null) {
            return data.getDeviceCapabilitySet().getCap().getPtz().isPanTilt();
        } else {
            return false;
        }
    }
    /**
     * Reads the alarm block's person-detect flag, returning false when the alarm block is missing.
     */
    public static boolean isSupportPersonDetect(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null &&
                data.getDeviceCapabilitySet().getCap().getAlarm().isPersonDetect()) {
            return true;
        }

        return false;
    }

    /**
     * Reads the person-track flag from lowPowerCap, returning false when device or lowPowerCap is
     * null.
     */
    public static boolean isSupportPersonTrack(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null &&
                data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap()!=null
                && data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportPersonTrack()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the PIR interval flag from lowPowerCap under the same null rules as the other
     * lowPowerCap checks.
     */
    public static boolean isSupportPirIntervalEnable(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null &&
                data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap()!=null && data
                .getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportPirIntervalEnable()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the storage block's SD record download flag.
     */
    public static boolean isSupportRecordDownload(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getStorage() != null &&
                data.getDeviceCapabilitySet().getCap().getStorage().isSDRecordDownload()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the storage block's SD record event-query flag, returning false when the storage block
     * is missing.
     */
    public static boolean isSupportRecordFace(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getStorage() != null &&
                data.getDeviceCapabilitySet().getCap().getStorage().issDRecordEventQuery()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the record-parameter flag from lowPowerCap, returning false when device or lowPowerCap
     * is null.
     */
    public static boolean isSupportRecordParamEnable(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null &&
                data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap()!=null &&
                data.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportRecordParamEnable()) {
            return true;
        }
        return false;
    }
    /**
     * Reads the storage block's SD record speed flag.
     */
    public static boolean isSupportRecordSpeed(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getStorage() != null &&
                data.getDeviceCapabilitySet().getCap().getStorage().isSDRecordSpeed()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the storage block's SD info report flag.
     */
    public static boolean isSupportSDInfoReport(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getStorage() != null
                && data.getDeviceCapabilitySet().getCap().getStorage().isSDInfoReport()) {
            return true;
        }
        return false;
    }

    /**
     * Reads screenOff from the video output block. isSupportScreenTurnOff instead reads
     * screenOpIcon from the device block, so the two can give different answers for one entry.
     */
    public static boolean isSupportScreenOff(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getVideo() != null && data
                .getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null &&
                data.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isScreenOff()) {
            return true;
        }
        return false;
    }

    public static boolean isSupportScreenTurnOff(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice()!=null && data.
                getDeviceCapabilitySet().getCap().getDevice().isScreenOpIcon()) {
            return true;
        }
        return false;
    }

    /**
     * Needs the device io block to exist and its siren flag to be set.
     */
    public static boolean isSupportSiren(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getDevice() != null && data
                .getDeviceCapabilitySet().getCap().getDevice().getIo()!=null && data
                .getDeviceCapabilitySet().getCap().getDevice().getIo().isSupportSiren()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the Soft_Agc flag of the audio output block, returning false when audio or audioOut is
     * null.
     */
    public static boolean isSupportSoftAgc(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAudio() != null && data
                .getDeviceCapabilitySet().getCap().getAudio().getAudioOut()!=null && data.
                getDeviceCapabilitySet().getCap().getAudio().getAudioOut().isSoft_Agc()) {
            return true;
        }

        return false;
    }
    /**
     * Reads the storage block's TF card flag, returning false when the storage block is missing.
     */
    public static boolean isSupportTFStorage(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getStorage() != null &&
                data.getDeviceCapabilitySet().getCap().getStorage().isSupportTFCard()) {
            return true;
        }
        return false;
    }

    /**
     * True when the alert alarm block exists and is enabled. Its mode list feeds
     * supportAlarmModels, and its options feed isSupportVolumeAlarm.
     */
    public static boolean isSupportVisualAlarm(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null &&
                data.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm()!=null
                && data.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm().isEnable()) {
            return true;
        }
        return false;
    }

    /**
     * Needs alertAlarm and its options block to exist before the volume option is read.
     */
    public static boolean isSupportVolumeAlarm(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null && data
                .getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm()!=null
                && data.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm().getOptions()!=null
                && data.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm().getOptions().isVolume()) {
            return true;
        }
        return false;
    }

    /**
     * Real three-screen (camNum 3) is checked first. Failing that, the fake layout of camNum 2
     * with one two-point split item also counts as three screens.
     */
    public static boolean isThreeScreen(GetDeviceListRes.CameraModel data) {
        if (isRealThreeScreen(data)) {
            return true;
        }
        return isFakeThreeScreen(data);
    }

    /**
     * True for cameraType 2, 3 or 4; 0, 1 and any other value give false.
     */
    public static boolean isWifiDevice(GetDeviceListRes.CameraModel data) {
        return data.getCameraType() == 2 || data.getCameraType() == 3 || data.getCameraType() == 4;
    }


    /**
     * Both conditions must hold: the storage capability supports cloud and the entry's isCloud
     * equals 1. Cloud support with isCloud 0 returns false.
     */
    public static boolean isWithinTheValidityOfCloudWithStatus(GetDeviceListRes.CameraModel data) {
        return data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getStorage() != null && data
                .getDeviceCapabilitySet().getCap().getStorage()
                .isSupportCloud() && data.getIsCloud() == 1;
    }

    /**
     * Returns the alert alarm mode list with duplicates removed in first-seen order, so [2, 0, 2,
     * 1] becomes [2, 0, 1]. When the mode list or a link above it is null, the default [0, 1, 2]
     * is returned. An empty reported list stays empty.
     */
    public static ArrayList<Integer> supportAlarmModels(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null && data
                .getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm()!=null
                && data.getDeviceCapabilitySet().getCap().getAlarm()
                .getAlertAlarm().getMode() != null) {
            ArrayList<Integer> list = data.getDeviceCapabilitySet().getCap()
                    .getAlarm().getAlertAlarm().getMode();
            // Copying through a LinkedHashSet drops repeats but keeps order. Wrapping the result
            // in a new ArrayList means callers editing it do not change the capability data.
            return new ArrayList<Integer>(new LinkedHashSet<Integer>(list));
        } else {
            // The default is built as an anonymous ArrayList subclass filled in its initializer,
            // creating a fresh list on each call.
            return new ArrayList<Integer>(){
                {
                    add(0);
                    add(1);
                    add(2);
                }
            };
        }
    }

    /**
     * Deduplicates the ROI camera id list the same way as supportAlarmModels, so [1, 1, 0] becomes
     * [1, 0]. Without a camid list it defaults to [0].
     */
    public static ArrayList<Integer> supportAlarmRoiCamId(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null
                && data.getDeviceCapabilitySet().getCap().getAlarm() != null &&
                data.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi() != null &&
                data.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi().getCamid() != null) {
            ArrayList<Integer> list = data.getDeviceCapabilitySet().getCap()
                    .getAlarm().getAlarmRoi().getCamid();
            return new ArrayList<Integer>(new LinkedHashSet<Integer>(list));
        } else {
            return new ArrayList<Integer>(){
                {
                    add(0);
                }
            };
        }
    }

    /**
     * Takes the quality list of the first video stream, removes duplicates and sorts it ascending,
     * so [3, 1, 3, 2] becomes [1, 2, 3]. Without a first stream it returns [0].
     */
    public static ArrayList<Integer> supportQuality(GetDeviceListRes.CameraModel data) {
        if (data.getDeviceCapabilitySet() != null && data.getDeviceCapabilitySet().getCap() != null &&
                data.getDeviceCapabilitySet().getCap().getVideo() != null &&
                data.getDeviceCapabilitySet().getCap().getVideo().getStreams() !=null &&
                !data.getDeviceCapabilitySet().getCap().getVideo().getStreams().isEmpty() &&
                data.getDeviceCapabilitySet().getCap().getVideo().getStreams().get(0) != null) {
            ArrayList<Integer> list = data.getDeviceCapabilitySet().getCap()
                    .getVideo().getStreams().get(0).getQuality();

            // C302、C401 的画质参数固定为 2
            if (data.getModel().contains("C302") || data.getModel().contains("C401")) {
                // The override happens before deduplication and sorting, so these models always
                // end up with exactly [2], whatever the stream reports.
                list = new ArrayList<>();
                list.add(2);
            }
            // Deduplication runs before the natural-order sort, so each quality appears once in
            // the ascending result.
            return (ArrayList<Integer>)new ArrayList<Integer>(new LinkedHashSet<Integer>(list)).stream()
                    .sorted((i, j) -> i.compareTo(j)).collect(Collectors.toList());
        } else {
            return new ArrayList<Integer>(){
                {
                    add(0);
                }
            };
        }
    }


    /**
     * 存储状态为 1 或 4 时可用
     *
     * @param storageStatus 存储状态
     */
    public static boolean TFStorageIsCanUse(int storageStatus) {
        // Any status other than 1 or 4, including 0 and negative values, returns false.
        switch (storageStatus) {
            case 1:
            case 4:
                return true;
            default:
                return false;
        }
    }
}
