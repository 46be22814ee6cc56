// Stand-in for the live-video SDK's beauty manager: the real one is part of the native renderer.
// Each setter stores its value.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public int beautyStyle, beautyLevel, whitenessLevel, ruddyLevel;
    public int eyeScaleLevel, faceSlimLevel, faceVLevel, chinLevel, faceShortLevel, noseSlimLevel;
    public int eyeLightenLevel, toothWhitenLevel, wrinkleRemoveLevel, pounchRemoveLevel;
    public int smileLinesRemoveLevel, foreheadLevel, eyeDistanceLevel, eyeAngleLevel;
    public int mouthShapeLevel, noseWingLevel, nosePositionLevel, lipsThicknessLevel, faceBeautyLevel;
    public String motionTmpl;
    public boolean motionMute;

    public void setBeautyStyle(int style) { beautyStyle = style; }
    public void setBeautyLevel(int level) { beautyLevel = level; }
    public void setWhitenessLevel(int level) { whitenessLevel = level; }
    public void setRuddyLevel(int level) { ruddyLevel = level; }
    public void setEyeScaleLevel(int level) { eyeScaleLevel = level; }
    public void setFaceSlimLevel(int level) { faceSlimLevel = level; }
    public void setFaceVLevel(int level) { faceVLevel = level; }
    public void setChinLevel(int level) { chinLevel = level; }
    public void setFaceShortLevel(int level) { faceShortLevel = level; }
    public void setNoseSlimLevel(int level) { noseSlimLevel = level; }
    public void setEyeLightenLevel(int level) { eyeLightenLevel = level; }
    public void setToothWhitenLevel(int level) { toothWhitenLevel = level; }
    public void setWrinkleRemoveLevel(int level) { wrinkleRemoveLevel = level; }
    public void setPounchRemoveLevel(int level) { pounchRemoveLevel = level; }
    public void setSmileLinesRemoveLevel(int level) { smileLinesRemoveLevel = level; }
    public void setForeheadLevel(int level) { foreheadLevel = level; }
    public void setEyeDistanceLevel(int level) { eyeDistanceLevel = level; }
    public void setEyeAngleLevel(int level) { eyeAngleLevel = level; }
    public void setMouthShapeLevel(int level) { mouthShapeLevel = level; }
    public void setNoseWingLevel(int level) { noseWingLevel = level; }
    public void setNosePositionLevel(int level) { nosePositionLevel = level; }
    public void setLipsThicknessLevel(int level) { lipsThicknessLevel = level; }
    public void setFaceBeautyLevel(int level) { faceBeautyLevel = level; }
    /**
     * Only the path is kept and no file is read here, whereas the real manager loads the motion
     * effect from that path.
     */
    public void setMotionTmpl(String path) { motionTmpl = path; }
    public void setMotionMute(boolean mute) { motionMute = mute; }
}
