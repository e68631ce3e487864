package com.example.THJJWGH.ld.fwcx;

/**
 * The table page of GOGAO_SJFX: the page at extra "url", shown as YWFB shows the chart.
 */
public class YWFB2 extends YWFB {
}
