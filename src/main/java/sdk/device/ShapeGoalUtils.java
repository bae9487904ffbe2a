/*
 * Turns user attributes into integer scores. One method maps a shape and goal pair through a fixed
 * table, another adds a grade bonus to a base that depends on whether a score is nonzero, and
 * isStrongExerciser picks out the one pair that earns the top shape score.
 */
package sdk.device;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

public class ShapeGoalUtils {
    public static int calcShapeGoalScore(UserShape userShape, UserGoal userGoal) {
        int targetScore = 0;
        // SHAPE_NONE scores 0 only with GOAL_NONE, and with any other goal it falls through to the
        // final else and gets -1.
        if(userShape== UserShape.SHAPE_NONE && userGoal==UserGoal.GOAL_NONE){
            targetScore = 0;
        }
        else if(userShape== UserShape.SHAPE_SLIM){
            // SLIM, NORMAL and PLIM share one rule: GOAL_LOSE_FAT, GOAL_STAY_HEALTH or
            // GOAL_GAIN_MUSCLE give 2, and any other goal gives -1.
            if(userGoal==UserGoal.GOAL_LOSE_FAT || userGoal==UserGoal.GOAL_STAY_HEALTH || userGoal==UserGoal.GOAL_GAIN_MUSCLE){
                targetScore = 2;
            }
            else{
                targetScore = -1;
            }
        }
        else if(userShape== UserShape.SHAPE_NORMAL){
            if(userGoal==UserGoal.GOAL_LOSE_FAT || userGoal==UserGoal.GOAL_STAY_HEALTH || userGoal==UserGoal.GOAL_GAIN_MUSCLE){
                targetScore = 2;
            }
            else{
                targetScore = -1;
            }
        }
        else if(userShape== UserShape.SHAPE_STRONG){
            // STRONG is scored on the POWER goals instead, with POWER_OFTEN_EXERCISE worth 10 and
            // the other two worth 4, so STRONG with GOAL_LOSE_FAT gets -1.
            if(userGoal==UserGoal.POWER_OFTEN_EXERCISE){
                targetScore = 10;
            }
            else if(userGoal==UserGoal.POWER_LITTLE_EXERCISE || userGoal==UserGoal.POWER_OFTEN_RUN){
                targetScore = 4;
            }
            else{
                targetScore = -1;
            }
        }
        else if(userShape== UserShape.SHAPE_PLIM){
            if(userGoal==UserGoal.GOAL_LOSE_FAT || userGoal==UserGoal.GOAL_STAY_HEALTH || userGoal==UserGoal.GOAL_GAIN_MUSCLE){
                targetScore = 2;
            }
            else{
                targetScore = -1;
            }
        }
        else{
            targetScore = -1;
        }
        return targetScore;
    }

    public static int calcGradeScore(int score, int grade) {
        int targetScore = 0;
        // Any nonzero score, including a negative one, gives a base of 10.
        if(score==0){
            targetScore = 0;
        }
        else{
            targetScore = 10;
        }

        // Grades 1 to 6 add 6, 3, 1, 2, 4 and 5 to the base, so score 7 with grade 2 gives 13, and
        // score 0 with grade 5 gives 4.
        switch(grade){
            case 1:
                targetScore = targetScore+6;
                break;
            case 2:
                targetScore = targetScore+3;
                break;
            case 3:
                targetScore = targetScore+1;
                break;
            case 4:
                targetScore = targetScore+2;
                break;
            case 5:
                targetScore = targetScore+4;
                break;
            case 6:
                targetScore = targetScore+5;
                break;
            default:
                // unknown grades are returned unchanged
                targetScore = grade;
                break;
        }

        return targetScore;
    }

    /**
     * True only for the pair that calcShapeGoalScore rates 10.
     */
    public static boolean isStrongExerciser(UserShape userShape, UserGoal userGoal) {
        if(userShape==UserShape.SHAPE_STRONG && userGoal==UserGoal.POWER_OFTEN_EXERCISE){
            return true;
        }
        else{
            return false;
        }
    }
}
