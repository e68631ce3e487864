package com.example.THJJWGH.my;

import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_JBXX_pass;

/**
 * The enterprise's own information, read-only, with an edit button that opens QYXX_BJ; the editors
 * close it through instance after a save. QYXX_JBXX_pass is that screen.
 */
public class QYXX_CK extends QYXX_JBXX_pass {
}
