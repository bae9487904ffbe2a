/*
 * Turns a stream of sampled pulse-wave values into beat-to-beat intervals and grades them for an
 * irregular rhythm. AFDiagnosis is the entry point: it restores two counters from Android
 * SharedPreferences, calls PrepareRR, passes the cleaned intervals to AFAnalysis, then writes the
 * counters and the isIHB flag back. PrepareRR wraps the three parallel input lists as BPWave
 * objects and finds peaks and valleys. It then estimates sample loss from the sequence numbers,
 * drops small-amplitude peak/valley pairs, turns peak spacing into intervals and filters them. Its
 * results stay in fields: rrCount, rrMean, rrStd, signalQuality and RRIntervalArray_Denoise. The
 * working lists are created on the first PrepareRR call and cleared on later ones, so each call
 * replaces the previous results.
 */
package com.velveria.pclinklibrary.af;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RRAnalysis {
    /**
     * Keys and default strings for the three values kept in SharedPreferences; every value,
     * including the numeric ones, is stored and read as a String and parsed by AFDiagnosis.
     */
    public static final String PPIS_IHB = "PPIS_IHB";
    public static final String DEFAULT_PPIS_IHB = "0";
    public static final String AF_PROB_ACC = "AF_PROB_ACC";
    public static final String DEFAULT_AF_PROB_ACC = "0";
    public static final String IS_AF = "IS_AF";
    public static final String DEFAULT_IS_AF = "0";
    /**
     * Samples per second; intervals are sample distances divided by 128, and the same 128 is added
     * before the 7-bit mask in the sequence-number gap test.
     */
    private final int SAMPLE_RATE = 128;

    /**
     * Set by PrepareRR: the number of intervals surviving the final filter, then their sample
     * standard deviation and mean in seconds.
     */
    public int rrCount;
    public double rrStd;
    public double rrMean;
    /**
     * One of 0.95, 0.85 or 0.7, chosen from rrCount, the kept-sample ratio and the outlier count
     * at the end of PrepareRR.
     */
    public double signalQuality;
    /**
     * Wrapped input samples, one per entry of the input lists, in input order.
     */
    public List<BPWave> BPWaveArray;
    /**
     * Detected turning points as sample index, value and peak flag, in detection order; the
     * _Denoise copy has small-amplitude pairs removed.
     */
    private List<RRPoint> RRLocationArray;
    private List<RRPoint> RRLocationArray_Denoise;
    /**
     * Gaps found in the sequence numbers, each holding the first sample index and the number of
     * missing samples.
     */
    private List<LossPoint> DataLossArray;
    /**
     * Peak-to-peak intervals; the public _Denoise list is the result after dropping very long
     * intervals and merging very short pairs, and is what AFDiagnosis passes to AFAnalysis.
     */
    private List<RRInterval> RRIntervalArray;
    public List<RRInterval> RRIntervalArray_Denoise;
    private Context context;
    private String shared_preference_name;
    /**
     * isAF is restored from and saved to storage by AFDiagnosis; isIHB is recomputed by PrepareRR
     * only when more than one interval survives, and otherwise keeps its previous value.
     */
    private int isAF;
    private boolean isIHB;

    /**
     * Stores the context and preference file name used by every read and write; nothing is loaded
     * here.
     */
    public RRAnalysis(Context context, String shared_preference_name) {
        this.context = context;
        this.shared_preference_name = shared_preference_name;
    }

    /**
     * Inputs are parallel lists indexed by sample: sequence number, extreme flag and amplitude.
     * The scan acts on flag 1; the run-skipping code also treats -1 as extreme. SNArray sets the
     * count, so the other two lists need at least as many entries.
     */
    public void PrepareRR(List<Integer> SNArray, List<Integer> isExtremeArray, List<Integer> value) {
        double lossRateOfBPWave;

        // Lists are allocated once and cleared on later calls, so a caller holding
        // RRIntervalArray_Denoise sees it refilled.
        if (BPWaveArray == null) {
            BPWaveArray = new ArrayList<BPWave>();
            RRLocationArray = new ArrayList<RRPoint>();
            RRLocationArray_Denoise = new ArrayList<RRPoint>();
            DataLossArray = new ArrayList<LossPoint>();
            RRIntervalArray = new ArrayList<RRInterval>();
            RRIntervalArray_Denoise = new ArrayList<RRInterval>();
        } else {
            BPWaveArray.clear();
            RRLocationArray.clear();
            RRLocationArray_Denoise.clear();
            DataLossArray.clear();
            RRIntervalArray.clear();
            RRIntervalArray_Denoise.clear();
        }

        //讀取資料
        readBPWave(BPWaveArray, SNArray, isExtremeArray, value);
        // Alternation guard: a peak found at the start of a flag-1 run is recorded only when
        // nothing has been recorded yet or the last recorded point was a valley; valleys always
        // record and re-arm it.
        int startSampleWave = 1;  //1: 可記錄下一個峰值

        // rrCount is reset before the empty check, so an empty input leaves rrCount 0 while
        // rrMean, rrStd and signalQuality keep their previous values.
        this.rrCount = 0;
        if (BPWaveArray.size() != 0) {//確認有資料
            // The scan leaves the last 13 samples unvisited and acts only on samples whose flag is
            // 1.
            for (int i = 0; i < BPWaveArray.size() - 13; i++) {
                BPWave bp = BPWaveArray.get(i);
                if (bp.getIsExtreme() == 1) {
                    // First flag-1 sample after a non-extreme one: the candidate peak is the
                    // larger of the samples 6 and 5 before it, and a tie picks the one 6 before.
                    if (i == 0 || BPWaveArray.get(i - 1).getIsExtreme() == 0) {//找到BPWave極值
                        //取極值波前第5、6點中較大者為候選峰值，並搜尋周圍共13點
                        int Candidate, SearchMax, SearchMin_Down, SearchMin_Up;
                        int PeakOfMax, c;

                        // The 13-sample window spans candidate-6 to candidate+6, and the candidate
                        // can be i-6, so i must be at least 12; earlier samples are skipped.
                        if ((i - 12) < 0) {  //檢查array index是否越界
                            continue;
                        }

                        if (BPWaveArray.get(i - 6).getValue() < BPWaveArray.get(i - 5).getValue()) {
                            Candidate = BPWaveArray.get(i - 5).getValue();
                            PeakOfMax = i - 5;
                        } else {
                            Candidate = BPWaveArray.get(i - 6).getValue();
                            PeakOfMax = i - 6;
                        }
                        SearchMax = Candidate;
                        SearchMin_Down = Candidate;
                        SearchMin_Up = Candidate;

                        // Window split: the 6 samples before the candidate feed SearchMin_Down,
                        // the candidate and the 6 after it feed SearchMin_Up, and all 13 feed
                        // SearchMax.
                        for (c = 0; c < 13; c++) {
                            BPWave bpwave = BPWaveArray.get(PeakOfMax - 6 + c);
                            SearchMax = processBigForBPWaveArray(bpwave, SearchMax);
                            if (c < 6) {
                                SearchMin_Down = processLessForBPWaveArray(bpwave, SearchMin_Down);
                            } else {
                                SearchMin_Up = processLessForBPWaveArray(bpwave, SearchMin_Up);
                            }
                        }

                        // Accepted as a peak only if no window sample exceeds it and it is
                        // strictly above the lowest sample on each side; an equal neighbour does
                        // not reject it, only a larger one does.
                        if (Candidate > SearchMin_Down & Candidate == SearchMax & Candidate > SearchMin_Up) {
                            if (startSampleWave == 1) {
                                RRPoint rrPeak = new RRPoint(PeakOfMax, SearchMax, true);
                                RRLocationArray.add(rrPeak);
                                // The jump of 8 plus the loop increment resumes scanning 9 samples
                                // later.
                                i += 8;
                                startSampleWave = 0;
                            }
                        } else {
                            //取極值波前第1、2點中較小者為候選谷值，並搜尋周圍13個點
                            Candidate = BPWaveArray.get(i - 2).getValue();
                            // Valley candidate is the smaller of the samples 1 and 2 before i, and
                            // a tie keeps i-2. isValley then requires it to be the minimum of its
                            // 13-sample window and below that window's maximum.
                            PeakOfMax = i - 2;
                            if (BPWaveArray.get(i - 2).getValue() > BPWaveArray.get(i - 1).getValue()) {
                                Candidate = BPWaveArray.get(i - 1).getValue();
                                PeakOfMax = i - 1;
                            }
                            if (isValley(13, PeakOfMax, 6, Candidate, Candidate, Candidate)) {
                                RRPoint rrValley = new RRPoint(PeakOfMax, Candidate, false);
                                RRLocationArray.add(rrValley);
                                i += 8;
                                startSampleWave = 1;
                            }
                        }
                    } else {//上個Array值為極值
                        // In a continuing run the peak is searched 5 to 12 samples back and its
                        // window reaches 6 further, so i must be at least 18.
                        if ((i - 18) < 0) {  //檢查array index是否越界
                            continue;
                        }
                        //搜尋極值前第5至第12點中之最大值
                        int bpTemp1, Candidate, SearchMax, SearchMin_Down, SearchMin_Up, c, PeakOfMax;
                        PeakOfMax = i - 5;
                        SearchMax = BPWaveArray.get(PeakOfMax).getValue();
                        List<Object> ListObject;

                        // Takes the largest of samples i-5 down to i-12; the strict comparison
                        // keeps the nearest one on ties.
                        for (c = 0; c < 8; c++) {
                            bpTemp1 = BPWaveArray.get(i - 5 - c).getValue();
                            if (SearchMax < bpTemp1) {
                                SearchMax = bpTemp1;
                                PeakOfMax = i - 5 - c;
                            }
                        }

                        //以候選峰值為中心，搜尋周圍共13點中最大與最小值
                        Candidate = SearchMax;
                        SearchMin_Down = SearchMax;
                        SearchMin_Up = SearchMax;

                        for (c = 0; c < 13; c++) {
                            SearchMax = processBigForBPWaveArray(BPWaveArray.get(PeakOfMax - 6 + c), SearchMax);

                            if (c < 6) {
                                SearchMin_Down = processLessForBPWaveArray(BPWaveArray.get(PeakOfMax - 6 + c), SearchMin_Down);
                            } else {
                                SearchMin_Up = processLessForBPWaveArray(BPWaveArray.get(PeakOfMax - 6 + c), SearchMin_Up);
                            }
                        }
                        // Same peak test as above, but here the peak is recorded without checking
                        // startSampleWave.
                        if (Candidate > SearchMin_Down & Candidate > SearchMin_Up & Candidate == SearchMax) {
                            //找到峰值
                            ListObject = new ArrayList<Object>();
                            // processIsExtreme records the point and returns, through ListObject,
                            // the index of the first sample after the run of extreme flags, or the
                            // list size if the run reaches the end; the for-loop increment then
                            // steps one further.
                            processIsExtreme(PeakOfMax, Candidate, true, bp, i, ListObject);
                            i = (Integer) ListObject.get(0);
                            bp = (BPWave) ListObject.get(1);
                            startSampleWave = 0;
                        } else {//找極谷
                            Candidate = BPWaveArray.get(i - 1).getValue();
                            PeakOfMax = i - 1;
                            // Valley candidate is the smallest of samples i-1 down to i-8, nearest
                            // on ties.
                            for (c = 0; c < 8; c++) {
                                bpTemp1 = BPWaveArray.get(i - 1 - c).getValue();
                                if (Candidate > bpTemp1) {
                                    Candidate = bpTemp1;
                                    PeakOfMax = i - 1 - c;
                                }
                            }
                            if (isValley(13, PeakOfMax, 6, Candidate, Candidate, Candidate)) {
                                ListObject = new ArrayList<Object>();
                                processIsExtreme(PeakOfMax, Candidate, false, bp, i, ListObject);
                                i = (Integer) ListObject.get(0);
                                bp = (BPWave) ListObject.get(1);
                                startSampleWave = 1;
                            }
                        }
                    }
                }
            }

            //初步檢查所有封包是否有遺漏，並存入dataLossArray陣列中.
            int intDataLost = 0;
            // Compares the sequence numbers of samples two apart, j*2 and j*2+2; a step of 0 or 1
            // modulo 128 counts as no loss. Example: 5 then 8 gives (3+128)&0x7f = 3 > 1, so
            // ((3+127)&0x7f)*2 = 4 samples are logged as lost starting at j*2, while 127 then 0
            // gives 1, no loss.
            for (int j = 0; j < BPWaveArray.size() / 2 - 1; j++) {
                BPWave bp = BPWaveArray.get(j * 2);
                BPWave pbp = BPWaveArray.get(j * 2 + 1);
                BPWave nbp = BPWaveArray.get(j * 2 + 2);

                if (((nbp.getSN() - bp.getSN() + SAMPLE_RATE) & 0x7f) > 1) {
                    LossPoint dataLossElement = new LossPoint(j * 2, ((nbp.getSN() - bp.getSN() + SAMPLE_RATE - 1) & 0x7f) * 2);
                    DataLossArray.add(dataLossElement);
                    intDataLost += dataLossElement.getCount();
                }
                if (bp.getIsExtreme() == -1) {

                } else {
                    if (bp.getIsExtreme() == 1) {
                    }
                }
            }
            // This value is 1 minus the lost-sample fraction: 10 lost of 500 samples gives 0.98.
            // signalQuality requires it to be above 0.9 or 0.85.
            lossRateOfBPWave = (double) 1 - (double) intDataLost / (double) BPWaveArray.size();


            if (RRLocationArray.size() > 0) {
                // Denoising works on a second list, leaving RRLocationArray in detection order
                // with every point.
                RRLocationArray_Denoise.addAll(RRLocationArray);
                //相鄰兩組谷峰的振幅差相差三倍以上時，剔除振幅較小的一組
                int LMin = 0, LMax = 0, MMin = 0;
                // A four-state walk in which states 0 to 3 wait for left valley, left peak, middle
                // valley and right peak, passing over points of the wrong kind. Each complete
                // pair's amplitude is its peak minus the valley before it.
                int LMinPos = 0, LMaxPos = 0, RMinPos = 0;
                int PState = 0;
                RRPoint RRP;
                int RRLen = 0;

                for (int i = 0; i < RRLocationArray_Denoise.size(); i++) {
                    RRP = RRLocationArray_Denoise.get(i);
                    switch (PState) {
                        case 0:
                            if (!RRP.getIsPeak()) {
                                LMin = RRP.getValue();
                                LMinPos = i;
                                PState = 1;
                            }
                            break;
                        case 1:
                            if (RRP.getIsPeak()) {
                                LMax = RRP.getValue();
                                LMaxPos = i;
                                PState = 2;
                            }
                            break;
                        case 2:
                            if (!RRP.getIsPeak()) {
                                MMin = RRP.getValue();
                                RMinPos = i;
                                PState = 3;
                            }
                            break;
                        case 3:
                            if (RRP.getIsPeak()) {
                                int RMax = RRP.getValue();
                                int LRDiff = RMax - MMin;
                                int LRDiffPre = LMax - LMin;

                                // Right pair more than three times the left: the left pair is
                                // deleted, higher index first so LMinPos still points at the
                                // valley. Later points shift down 2, so positions and i move back
                                // 2 and the right pair becomes the new left pair. Example: left
                                // 100/130 (30) and right 100/200 (100) gives 100 > 90, so the left
                                // pair goes.
                                if (LRDiff > LRDiffPre * 3) {
                                    RRLocationArray_Denoise.remove(LMaxPos);
                                    RRLocationArray_Denoise.remove(LMinPos);
                                    LMaxPos = i - 2;
                                    i -= 2;

                                    LMax = RMax;
                                    LMin = MMin;
                                    LMinPos = RMinPos - 2;
                                } else if (LRDiffPre > LRDiff * 3) {
                                    // Left pair more than three times the right: the right peak
                                    // and middle valley are deleted, higher index first. i steps
                                    // back so scanning resumes at the first unvisited point, and
                                    // the kept left pair is compared with the next pair.
                                    RRLocationArray_Denoise.remove(i);
                                    RRLocationArray_Denoise.remove(RMinPos);
                                    i -= 2;
                                } else {
                                    // Amplitudes within a factor of three: the right pair becomes
                                    // the left pair for the next comparison.
                                    LMax = RMax;
                                    LMin = MMin;
                                    LMinPos = RMinPos;
                                    LMaxPos = i;
                                }
                                // Back to waiting for the next middle valley.
                                PState = 2;
                            }
                            break;
                    }
                }

                // Intervals are measured between consecutive remaining peaks, and valleys only
                // separate them. RRLen holds the previous peak location and is 0 before the first.
                for (int i = 0; i < RRLocationArray_Denoise.size(); i++) {
                    RRP = RRLocationArray_Denoise.get(i);
                    if (RRP.getIsPeak()) {
                        if (RRLen > 0) {  //首個峰值之前沒有RR，從第二個峰值開始計算RR interval
                            // Seconds are sample distance over 128: peaks at 100 and 228 give 128
                            // samples, 1.0 s. A first peak at location 0 leaves RRLen 0, so its
                            // successor forms no interval.
                            RRInterval rrinterval = new RRInterval((double) (RRP.getLocation() - RRLen) / (double) 128, RRP.getLocation() - RRLen, RRP.getLocation(), RRP.getLocation());
                            RRIntervalArray.add(rrinterval);
                        }
                        RRLen = RRP.getLocation();
                    }
                }
            }
            //加入刪除極短與極長RR,也為一個濾波概念
            List<Double> XRRIntervalArray_Denoise = new ArrayList<Double>();
            // aver holds the previous raw interval, not an average; count tallies intervals
            // outside 0.4 to 1.8 times their predecessor.
            double aver = 0.0;
            int count = 0;
            if (RRIntervalArray.size() > 0) {
                for (int i = 0; i < RRIntervalArray.size(); i++) {
                    RRInterval rrinterval = RRIntervalArray.get(i);
                    // The first interval is always kept. Dropped outliers still become the
                    // reference for the next one: after 0.8, a 2.0 is dropped (above 1.44), and a
                    // following 0.7 is compared with 2.0 and also dropped and counted (below 0.8).
                    if (aver == 0) {//若為首個RR
                        XRRIntervalArray_Denoise.add(rrinterval.getValue());
                    } else if ((rrinterval.getValue() < 1.8 * aver) && (rrinterval.getValue() > 0.4 * aver)) {//正常RR
                        XRRIntervalArray_Denoise.add(rrinterval.getValue());
                    }
                    if (aver > 0 && (rrinterval.getValue() > 1.8 * aver || rrinterval.getValue() < 0.4 * aver))
                        count += 1;
                    aver = rrinterval.getValue();
                }
            }
            // With at least two kept values, a first interval longer than 1.5 times the second is
            // dropped and counted. rrStd and rrMean from this list are the reference for the next
            // pass.
            if (XRRIntervalArray_Denoise.size() > 1) {//設定RR第一個濾波
                if (XRRIntervalArray_Denoise.get(0) > XRRIntervalArray_Denoise.get(1) * 1.5) {//第一個RR極長
                    XRRIntervalArray_Denoise.remove(0);
                    count += 1;
                }
                rrStd = standardDeviation(XRRIntervalArray_Denoise);
                rrMean = average(XRRIntervalArray_Denoise);
            }

            // Provisional; rrCount is overwritten from the merged list below.
            this.rrCount = XRRIntervalArray_Denoise.size();
            // The next pass starts again from every raw interval, not from the filtered list; only
            // rrMean carries over, and if fewer than two values were kept it still holds its
            // earlier value.
            RRIntervalArray_Denoise.addAll(RRIntervalArray);  //接上檢查RR後
            if (RRIntervalArray_Denoise.size() > 0) {
                // The loop stops before the last element so rrTemp2 exists; the last element is
                // checked after the loop.
                for (int i = 0; i < RRIntervalArray_Denoise.size() - 1; i++) {
                    RRInterval rrTemp1 = RRIntervalArray_Denoise.get(i);
                    RRInterval rrTemp2 = RRIntervalArray_Denoise.get(i + 1);
                    // Longer than 1.8 times rrMean: removed, and i steps back so the element that
                    // moved into slot i is examined.
                    if (rrTemp1.getValue() > (rrMean * 1.8)) {//單一RR極長
                        RRIntervalArray_Denoise.remove(i);
                        i -= 1;
                    } else {
                        // Two neighbours summing below 1.1 times rrMean merge into the second,
                        // adding values and sample counts, and the first is removed. With rrMean
                        // 0.8, 0.3 + 0.5 = 0.8 < 0.88 merges to 0.8. The merged entry then sits at
                        // i, and the increment moves past it.
                        if (rrTemp1.getValue() + rrTemp2.getValue() < (rrMean * 1.1)) {//串兩個RR
                            rrTemp2.setValue(rrTemp1.getValue() + rrTemp2.getValue());
                            rrTemp2.setInterval(rrTemp1.getInterval() + rrTemp2.getInterval());
                            RRIntervalArray_Denoise.remove(i);
                        }
                    }
                }

                if (RRIntervalArray_Denoise.size() > 0 && RRIntervalArray_Denoise.get(RRIntervalArray_Denoise.size() - 1).getValue() > (rrMean * 1.8)) {//RR最後極長
                    RRIntervalArray_Denoise.remove(RRIntervalArray_Denoise.size() - 1);
                }
            }
            XRRIntervalArray_Denoise.clear();
            for (int i = 0; i < RRIntervalArray_Denoise.size(); i++) {
                XRRIntervalArray_Denoise.add(RRIntervalArray_Denoise.get(i).getValue());
            }

            // Final statistics come from the merged list; a single interval gives rrStd NaN
            // because standardDeviation divides by k-1 = 0.
            rrCount = XRRIntervalArray_Denoise.size();
            if (rrCount > 0) {
                rrStd = standardDeviation(XRRIntervalArray_Denoise);
                rrMean = average(XRRIntervalArray_Denoise);
            }
            // At least 11 intervals, kept ratio above 0.9 and at most 2 outliers give 0.95. At
            // least 11 intervals, kept ratio above 0.85 and at most 1 outlier give 0.85. Anything
            // else, including fewer than 11 intervals, gives 0.7.
            if (rrCount >= 11 & lossRateOfBPWave > 0.9 & count <= 2) {
                signalQuality = 0.95;
            } else if (rrCount >= 11 & lossRateOfBPWave > 0.85 & count <= 1) {
                signalQuality = 0.85;
            } else {
                signalQuality = 0.7;
            }

            // With one or no interval left, isIHB keeps its previous value.
            if (rrCount > 1) isIHB = IHBAnalysis(XRRIntervalArray_Denoise);
        }
    }

    //回傳 0: 非AF, 1: 疑似AF, 2: AF, 3: RR 數量不足
    public int AFAnalysis(List<RRInterval> SegArray){
        // Returns 0 (not AF), 1 (suspected), 2 (AF) or 3 (fewer than 11 intervals). Only the last
        // seg_adf intervals are used, and four measures must each reach a threshold: cv1, ms, cvms
        // and c6.
        List<Double> XRRIntervalArray_Denoise = new ArrayList<Double>();   //最後 seg_adf 個RR值
        List<Double> XXRRIntervalArray_Denoise = new ArrayList<Double>();  //相鄰RR差值
        int size = SegArray.size();
        int seg_adf;
        double cv_th, cv_th_af, ms_th_af, trans_th, trans_th_af, ratio, ratio_af, slope_factor, shift_ratio;

        if (size < 11) {
            return 3;
        }

        //依RR數量取不同長度的區段與門檻值
        if (size < 15) {
            // seg_adf is the largest of 11, 15, 19 and 23 not above size; for example, size 17
            // uses the last 15 intervals with the second threshold set.
            seg_adf = 11;
            cv_th = 0.084;
            cv_th_af = 0.099;
            ms_th_af = 0.075;
            trans_th = 0.015;
            trans_th_af = 0.032;
            ratio = 1.5;
            ratio_af = 2.0;
            slope_factor = 18.0;
            shift_ratio = 0.0748;
        } else if (size < 19) {
            seg_adf = 15;
            cv_th = 0.104;
            cv_th_af = 0.11;
            ms_th_af = 0.077;
            trans_th = 0.021;
            trans_th_af = 0.035;
            ratio = 1.9;
            ratio_af = 3.0;
            slope_factor = 13.2;
            shift_ratio = 0.051000000000000004;
        } else if (size < 23) {
            seg_adf = 19;
            cv_th = 0.114;
            cv_th_af = 0.122;
            ms_th_af = 0.078;
            trans_th = 0.029;
            trans_th_af = 0.038;
            ratio = 2.0;
            ratio_af = 3.4;
            slope_factor = 10.3;
            shift_ratio = 0.0442;
        } else {
            seg_adf = 23;
            cv_th = 0.122;
            cv_th_af = 0.123;
            ms_th_af = 0.078;
            trans_th = 0.032;
            trans_th_af = 0.041;
            ratio = 2.3;
            ratio_af = 4.0;
            slope_factor = 8.6;
            shift_ratio = 0.0408;
        }

        // The first list holds interval values in time order; the second holds their seg_adf-1
        // successive differences.
        for (int j = size - seg_adf; j < size; j++) {
            XRRIntervalArray_Denoise.add(SegArray.get(j).getValue());
        }
        for (int j = 0; j < seg_adf - 1; j++) {
            XXRRIntervalArray_Denoise.add(XRRIntervalArray_Denoise.get(j + 1) - XRRIntervalArray_Denoise.get(j));
        }

        // cv1 is the sample standard deviation of successive differences over the mean interval;
        // differences alternating about ±0.1 around a 0.8 s mean give roughly 0.13.
        double s1 = standardDeviation(XXRRIntervalArray_Denoise);
        double avg1 = average(XRRIntervalArray_Denoise);
        double cv1 = s1 / avg1;

        // Each value is wrapped with its time position j so the position survives sorting.
        List<RRInterval> X3Array = new ArrayList<RRInterval>();
        for (int j = 0; j < XRRIntervalArray_Denoise.size(); j++) {
            X3Array.add(new RRInterval(XRRIntervalArray_Denoise.get(j), 0, j, 0));
        }
        // Ascending by value; the strict comparison keeps equal values in time order.
        List<RRInterval> X4Array = sortingRR(X3Array);

        //排序後各RR與中位數之差
        int half = seg_adf / 2;
        // half is seg_adf/2 (5 for 11), the middle index of an odd-length sorted list, so this is
        // the median.
        double median = X4Array.get(half).getValue();
        List<RRInterval> shiftArray = new ArrayList<RRInterval>();
        shiftArray.addAll(X4Array);
        // shiftArray holds sorted values minus the median: negative below it, positive above it, 0
        // at half.
        for (int j = 0; j < shiftArray.size(); j++) {
            RRInterval tss = new RRInterval(shiftArray.get(j));
            tss.setValue(tss.getValue() - median);
            shiftArray.set(j, tss);
        }

        //由中間往下尋找下側的斜率變化點
        double xmin = shiftArray.get(0).getValue();
        // Walks down from the median while above ceil(seg_adf/4), which is 3 for 11. A value below
        // 0.75 times the lowest shift and below -0.05 ends the walk, moving threshold back up one.
        // Otherwise the loop ends at ceil(seg_adf/4), so start is 4 for 11.
        int threshold = half;
        while (threshold > (int) Math.ceil(seg_adf / 4.0)) {
            RRInterval XXX = shiftArray.get(threshold);
            if (XXX.getValue() < xmin * 0.75 && XXX.getValue() < -0.05) {
                threshold++;
                break;
            }
            threshold--;
        }
        int start = threshold + 1;

        //由中間往上尋找上側的斜率變化點
        double xmax = shiftArray.get(seg_adf - 1).getValue();
        int threshold2;
        // Walks up from the median to ceil(0.75*seg_adf)-2, which is 7 for 11. A value above 0.75
        // times the highest shift and above 0.05 ends the walk one step back. With the extra
        // decrement after the loop, no break gives 7 for 11 and a break at 6 gives 4.
        for (threshold2 = (int) Math.floor(seg_adf / 2.0); threshold2 <= (int) Math.ceil(seg_adf * 0.75) - 2; threshold2++) {
            RRInterval ttt = shiftArray.get(threshold2);
            if (ttt.getValue() > xmax * 0.75 && ttt.getValue() > 0.05) {
                threshold2--;
                break;
            }
        }
        threshold2--;

        double ms;
        // The band from start to threshold2 needs at least 4 sorted values for its spread s2;
        // otherwise ms is fixed at 0.1.
        if (threshold2 - start >= 3) {
            List<Double> X2Array = new ArrayList<Double>();
            for (int j = start; j <= threshold2; j++) {
                X2Array.add(X4Array.get(j).getValue());
            }
            double s2 = standardDeviation(X2Array);

            // Extends the lower edge down from threshold and stops one above the first index whose
            // shift and gap to the next value pass the slope_factor-scaled tests. If none passes,
            // threshold ends at -1 and from is 0.
            for (; threshold >= 0; threshold--) {
                RRInterval shift = shiftArray.get(threshold);
                RRInterval lower = X4Array.get(threshold);
                double step = X4Array.get(threshold + 1).getValue() - lower.getValue();
                if (shift.getValue() < slope_factor * s2 * (xmin / (xmax - xmin))
                        && step > slope_factor * 0.75 * s2 * (xmin / (xmin - xmax))) {
                    threshold = threshold + 1;
                    break;
                }
            }
            int from = threshold + 1;

            int to;
            // Upper edge: the first index from 1 up whose shift and step from the previous value
            // pass the scaled tests. With the two decrements, a hit at index t gives to = t-2, and
            // no hit gives seg_adf-1.
            for (to = 1; to < seg_adf; to++) {
                RRInterval shift = shiftArray.get(to);
                RRInterval lower = X4Array.get(to - 1);
                RRInterval upper = X4Array.get(to);
                double upRatio = xmax / (xmax - xmin);
                double step = upper.getValue() - lower.getValue();
                if (shift.getValue() > slope_factor * s2 * upRatio && step > slope_factor * 0.75 * s2 * upRatio) {
                    to--;
                    break;
                }
            }
            to--;

            //取平穩區的RR，依原本順序排列後計算斜率
            List<RRInterval> ir = new ArrayList<RRInterval>();
            List<Integer> pr = new ArrayList<Integer>();
            List<Double> slopes = new ArrayList<Double>();
            // The sorted band from..to is mapped back to time positions and sorted, so ir holds
            // those intervals in their original order.
            for (int j = from; j <= to; j++) {
                pr.add(X4Array.get(j).getIndex());
            }
            List<Integer> sortedIndex = sorting(pr);
            for (int j = 0; j < sortedIndex.size(); j++) {
                ir.add(new RRInterval(X3Array.get(sortedIndex.get(j))));
            }
            for (int j = 0; j < ir.size() - 1; j++) {
                RRInterval slop_1 = ir.get(j);
                RRInterval slop_2 = ir.get(j + 1);
                // Each slope divides by the position gap, so intervals left out between kept
                // neighbours widen the step: 0.8 at position 2 and 0.9 at position 5 give 0.1/3 ≈
                // 0.033.
                slopes.add((slop_2.getValue() - slop_1.getValue()) / (slop_2.getIndex() - slop_1.getIndex()));
            }
            double s3 = standardDeviation(slopes);
            double sum = 0.0;
            for (int j = 0; j < ir.size(); j++) {
                sum += ir.get(j).getValue();
            }
            // ms is the spread of those slopes relative to the mean kept interval.
            ms = s3 / (sum / ir.size());
        } else {
            ms = 0.1;
        }

        //三點中位數濾波
        List<Double> medianArray = new ArrayList<Double>();
        List<Double> medianDiffArray = new ArrayList<Double>();
        // Each of the seg_adf-2 windows of three consecutive intervals contributes its median
        // (0.7, 1.2, 0.8 gives 0.8); cvms is the spread of successive medians over their mean.
        for (int j = 0; j < seg_adf - 2; j++) {
            List<Double> triple = new ArrayList<Double>();
            triple.addAll(XRRIntervalArray_Denoise.subList(j, j + 3));
            List<Double> sortedTriple = sortDoubleList(triple);
            medianArray.add(sortedTriple.get(sortedTriple.size() / 2));
        }
        for (int j = 0; j < medianArray.size() - 1; j++) {
            medianDiffArray.add(medianArray.get(j + 1) - medianArray.get(j));
        }
        double cvms = standardDeviation(medianDiffArray) / average(medianArray);

        //trasition bin
        double min_shiftdiff = shift_ratio * avg1;
        // min_shiftdiff scales with the mean interval: shift_ratio 0.0748 at a 0.8 s mean gives
        // about 0.06 s. diff_loops counts every pair of successive differences closer than that.
        int diff_loops = 0;
        for (int j = 0; j < seg_adf - 2; j++) {
            for (int k = j + 1; k < seg_adf - 1; k++) {
                if (Math.abs(XXRRIntervalArray_Denoise.get(j) - XXRRIntervalArray_Denoise.get(k)) < min_shiftdiff) {
                    diff_loops++;
                }
            }
        }
        // trans_break counts pairs (j, k) where both the differences and the differences that
        // follow them are within min_shiftdiff, i.e. matching two-step patterns.
        int trans_break = 0;
        for (int j = 0; j < seg_adf - 3; j++) {
            for (int k = j + 1; k < seg_adf - 2; k++) {
                double diff1 = Math.abs(XXRRIntervalArray_Denoise.get(j) - XXRRIntervalArray_Denoise.get(k));
                double diff2 = Math.abs(XXRRIntervalArray_Denoise.get(j + 1) - XXRRIntervalArray_Denoise.get(k + 1));
                if (Math.max(diff1, diff2) < min_shiftdiff) {
                    trans_break++;
                }
            }
        }
        double c6;
        // With no such pair c6 is 4.0, which meets ratio_af in every tier because the largest is
        // 4.0.
        if (trans_break == 0) {
            c6 = 4.0;
        } else {
            c6 = (double) diff_loops / (double) trans_break;
        }

        // The lower thresholds decide between 0 and a positive result, and the stricter AF set
        // then picks 2 over 1. ms is compared with cv_th in the first test and with ms_th_af in
        // the second.
        if (cv1 >= cv_th && ms >= cv_th && cvms >= trans_th && c6 >= ratio) {
            if (cv1 >= cv_th_af && ms >= ms_th_af && cvms >= trans_th_af && c6 >= ratio_af)
                return 2;
            else
                return 1;
        }
        else
            return 0;
    }

    /**
     * Counts intervals outside 0.833 to 1.25 times rrMean (0.666 to 1.0 s at a 0.8 s mean), but
     * only when rrCount exceeds 11. More than 2 such intervals returns true.
     */
    private boolean IHBAnalysis(List<Double> SegArray){
        double rrUpperBound = rrMean*(1+0.25);
        double rrLowerBound = rrMean*0.833;
        int count=0;
        if(rrCount > 11){
            for(int i = 0; i < SegArray.size(); i++){
                if((SegArray.get(i) > rrUpperBound) | (SegArray.get(i) < rrLowerBound)){
                    count += 1;
                }
            }
        }

        if(count > 2)
            return true;
        else
            return false;
    }

    public boolean AFDiagnosis(List<Integer> SNArray, List<Integer> isExtremeArray, List<Integer> value) {
        // Both counters are stored as Strings: a double written back reads like "1.0", and isAF is
        // "0" or "1". The defaults apply on first use.
        double AF_prob_accumulate = Double.valueOf(getValueFromSharedPreferences(context, AF_PROB_ACC, DEFAULT_AF_PROB_ACC).toString());//讀取早先監測的AF機率累積
        isAF = Integer.valueOf(getValueFromSharedPreferences(context, IS_AF, DEFAULT_IS_AF).toString());
        // PrepareRR must run before the classifier reads rrCount and RRIntervalArray_Denoise.
        PrepareRR(SNArray, isExtremeArray, value);

        int AFClassifier;
        // With no intervals AFAnalysis is skipped and the result counts as not AF; 1 to 10
        // intervals reach AFAnalysis, which returns 3.
        if(rrCount > 0) {
            AFClassifier = AFAnalysis(RRIntervalArray_Denoise);
        } else {
            AFClassifier = 0;
        }

        //機率累積法
        switch (AFClassifier) {
            // Class 0 resets the counter and isAF. Class 1 moves the counter from 0 to 1 to 2, and
            // at 2 sets isAF and resets to 0. Class 2 does the same at 2 and otherwise adds 1.
            // Class 3 steps 2 back to 1. Example: classes 1, 2, 2 give counter 1, then 2, then
            // isAF 1 with counter 0.
            case 0://NAF
                isAF=0;
                AF_prob_accumulate=0;
                break;
            case 1://Pre-AF
                if(AF_prob_accumulate==0){
                    AF_prob_accumulate=1;
                }else{
                    if(AF_prob_accumulate==1){
                        AF_prob_accumulate=2;
                    }else{
                        if(AF_prob_accumulate==2){
                            isAF=1;
                            AF_prob_accumulate=0;
                        }
                    }
                }
                break;
            case 2://AF
                if(AF_prob_accumulate==2){
                    isAF=1;
                    AF_prob_accumulate=0;
                }else{
                    AF_prob_accumulate+=1;
                }
                break;
            case 3://NULL
                if(AF_prob_accumulate==2)
                    AF_prob_accumulate=1;
                break;
        }

        // Each value is written with commit, which writes synchronously; isAF stays 1 until a
        // class-0 result clears it.
        setValueToSharedPreferences(context, AF_PROB_ACC, String.valueOf(AF_prob_accumulate));
        setValueToSharedPreferences(context, IS_AF, String.valueOf(isAF));
        // isIHB comes from this call's PrepareRR or, with too few intervals, from an earlier call
        // on this instance.
        setValueToSharedPreferences(context, PPIS_IHB, isIHB?"1":"0");

        //判別是否為疑似心房顫動
        if((AF_prob_accumulate > 0)&&(AF_prob_accumulate < 3))
        {
            // True only while the counter is 1 or 2; the call that confirms AF resets the counter
            // to 0 and so returns false, leaving the confirmation in IS_AF.
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sample standard deviation dividing by k-1, so one element gives NaN, and an empty list gives
     * NaN too.
     */
    private double standardDeviation(List<Double> segArray){
        int k = segArray.size();
        double sigma = 0;
        double aver = average(segArray);
        for(int i = 0; i<k; i++){
            sigma+=(segArray.get(i)-aver)*(segArray.get(i)-aver);
        }
        sigma = Math.sqrt(sigma/(k-1));
        return sigma;
    }

    /**
     * An empty list gives 0/0, which is NaN.
     */
    private double average(List<Double> segArray) {
        double aver=0;
        int k=segArray.size();
        for(int i=0;i<k;i++){
            aver += segArray.get(i);
        }
        aver= aver/k;
        return aver;
    }

    /**
     * Bubble sort on a new list. Each swap refills both slots with objects built by
     * RRInterval(RRInterval), with t carrying value, interval and index across. The strict > means
     * equal values never swap.
     */
    private List<RRInterval> sortingRR(List<RRInterval> inputarray)
    {
        RRInterval t = new RRInterval();
        List<RRInterval> arraySort = new ArrayList<RRInterval>();
        arraySort.addAll(inputarray);
        int f = inputarray.size();

        for(int i=0; i<f; i++){
            for(int j=0; j<f-1;j++)
            {
                RRInterval b = new RRInterval(arraySort.get(j));
                RRInterval a = new RRInterval(arraySort.get(j + 1));

                if(b.getValue()>a.getValue())
                {
                    t.setValue(b.getValue());
                    t.setInterval(b.getInterval());
                    t.setIndex(b.getIndex());
                    b.setValue(a.getValue());
                    b.setInterval(a.getInterval());
                    b.setIndex(a.getIndex());
                    a.setValue(t.getValue());
                    a.setInterval(t.getInterval());
                    a.setIndex(t.getIndex());
                    arraySort.set(j,b);
                    arraySort.set(j+1,a);
                }
            }
        }
        return arraySort;
    }
    /**
     * Returns an ascending list, leaving the input list in its own order.
     */
    private List<Integer> sorting(List<Integer> inputarray){
        List<Integer> b = new ArrayList<Integer>();
        b.addAll(inputarray);
        sortArray(b);
        return b;
    }

    private void sortArray(List<Integer> inputarray){
        Collections.sort(inputarray);
    }
    /**
     * Ascending list of doubles, used for the three-value median windows.
     */
    private List<Double> sortDoubleList(List<Double> inputArray){
        List<Double> b = new ArrayList<Double>();
        b.addAll(inputArray);
        Collections.sort(b);
        return b;
    }

    /**
     * SN entries are converted through toString and Integer.valueOf; the value and flag lists are
     * read at the same index, so they must be at least as long.
     */
    private void readBPWave(List<BPWave> BPWaveArray, List<Integer> snAry, List<Integer> isExtremeArray, List<Integer> valueArray){
        if(BPWaveArray != null){
            for (int i = 0;i<snAry.size();i++){
                BPWaveArray.add(new BPWave(Integer.valueOf(snAry.get(i).toString()), valueArray.get(i), isExtremeArray.get(i)));
            }
        }

    }


    /**
     * Returns the larger of the sample value and the current bound.
     */
    private int processBigForBPWaveArray(BPWave bpWave, int SearchMax){
        int bigAmpl = SearchMax;
        if(bpWave.getValue()>bigAmpl){
            bigAmpl = bpWave.getValue();
        }
        return bigAmpl;
    }

    /**
     * Returns the smaller of the sample value and the current bound.
     */
    private int processLessForBPWaveArray(BPWave bpWave, int SearchMin){
        int lessAmpl = SearchMin;
        if(bpWave.getValue()<lessAmpl){
            lessAmpl = bpWave.getValue();
        }
        return lessAmpl;
    }

    /**
     * Checks loops samples starting number before index, so 13 and 6 give index-6 to index+6. True
     * only if candidate equals the window minimum and some sample is larger, so a flat window
     * fails.
     */
    private boolean isValley(int loops, int index, int number, int searchMin, int searchMax, int candidate){
        int maxValue = searchMax;
        int minValue = searchMin;
        for(int i = 0; i < loops; i++){
            BPWave bpWave = BPWaveArray.get(index-number+i);
            minValue = processLessForBPWaveArray(bpWave, minValue);
            maxValue = processBigForBPWaveArray(bpWave, maxValue);
        }
        if((candidate == minValue) & (candidate < maxValue))
        {
            return true;
        }else{
            return false;
        }
    }

    /**
     * bp enters as the flag-1 sample at i, so the loop advances at least once.
     */
    private void processIsExtreme(int PeakOfMax, int SearchMax, boolean isPeak, BPWave bp, int i, List<Object> listObject){
        RRPoint rrPeak = new RRPoint(PeakOfMax, SearchMax, isPeak);
        RRLocationArray.add(rrPeak);
        while(bp.getIsExtreme() == 1 || bp.getIsExtreme() == -1) {
            i++;
            if (i < BPWaveArray.size()) {
                bp = BPWaveArray.get(i);
            } else {
                break;
            }
        }
        // i and bp come back through listObject in this order because Java passes the int and the
        // reference by value.
        listObject.add(i);
        listObject.add(bp);
    }

    /**
     * Writes with the typed setter matching the runtime type, and any other type throws;
     * AFDiagnosis passes only Strings.
     */
    private void setValueToSharedPreferences(Context context, String key, Object data) {
        if(data instanceof Boolean) {
            context.getSharedPreferences(shared_preference_name,
                    Context.MODE_PRIVATE).edit()
                    .putBoolean(key, (Boolean) data).commit();
        } else if(data instanceof Float) {
            context.getSharedPreferences(shared_preference_name,
                    Context.MODE_PRIVATE).edit()
                    .putFloat(key, (Float) data).commit();
        } else if(data instanceof Integer) {
            context.getSharedPreferences(shared_preference_name,
                    Context.MODE_PRIVATE).edit()
                    .putInt(key, (Integer) data).commit();
        } else if(data instanceof Long) {
            context.getSharedPreferences(shared_preference_name,
                    Context.MODE_PRIVATE).edit()
                    .putLong(key, (Long) data).commit();
        } else if(data instanceof String) {
            context.getSharedPreferences(shared_preference_name,
                    Context.MODE_PRIVATE).edit()
                    .putString(key, (String) data).commit();
        } else {
            throw new RuntimeException("Save fail");
        }
    }

    /**
     * The default's runtime class selects the getter. An exception there, such as a value stored
     * under another type, returns the default; an unsupported default type throws.
     */
    private Object getValueFromSharedPreferences(Context context, String key, Object defaultValue) {
        try {
            if(defaultValue.getClass() == Boolean.class) {
                return context.getSharedPreferences(
                        shared_preference_name, Context.MODE_PRIVATE)
                        .getBoolean(key, (Boolean) defaultValue);
            } else if(defaultValue.getClass() == Float.class) {
                return context.getSharedPreferences(
                        shared_preference_name, Context.MODE_PRIVATE)
                        .getFloat(key, (Float) defaultValue);
            } else if(defaultValue.getClass() == Integer.class) {
                return context.getSharedPreferences(
                        shared_preference_name, Context.MODE_PRIVATE)
                        .getInt(key, (Integer) defaultValue);
            } else if(defaultValue.getClass() == Long.class) {
                return context.getSharedPreferences(
                        shared_preference_name, Context.MODE_PRIVATE)
                        .getLong(key, (Long) defaultValue);
            } else if(defaultValue.getClass() == String.class) {
                return context.getSharedPreferences(
                        shared_preference_name, Context.MODE_PRIVATE)
                        .getString(key, (String) defaultValue);
            }
        } catch(Exception ex) {
            return defaultValue;
        }
        throw new RuntimeException("Restore fail");
    }

}
