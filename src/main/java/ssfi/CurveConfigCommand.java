/*
 * Builds the curve parameter command as a 10-entry list: 0x1B, the current date index, 0x21, then
 * seven entries, each holding int2TwoByte's result for one parameter.
 */
package ssfi;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;

/**
 * <p>
 * Description: 发送曲线参数命令
 */
@SuppressWarnings("all")
public final class CurveConfigCommand extends ArrayList<Object> {
    /**
     * @param currentDateFromZero 从零开始的当前日期
     * @param param               七个曲线参数，各按两字节写入
     */
    public CurveConfigCommand(int currentDateFromZero, ArrayList param) {
        this.add(0x1B);
        this.add(currentDateFromZero);
        this.add(0x21);
        // param must hold at least seven Integer values; fewer throws IndexOutOfBoundsException,
        // and other element types fail the cast.
        this.add(ConvertUtils.int2TwoByte((int) param.get(0), false));
        this.add(ConvertUtils.int2TwoByte((int) param.get(1), false));
        this.add(ConvertUtils.int2TwoByte((int) param.get(2), false));
        this.add(ConvertUtils.int2TwoByte((int) param.get(3), false));
        this.add(ConvertUtils.int2TwoByte((int) param.get(4), false));
        this.add(ConvertUtils.int2TwoByte((int) param.get(5), false));
        this.add(ConvertUtils.int2TwoByte((int) param.get(6), false));
    }
}
