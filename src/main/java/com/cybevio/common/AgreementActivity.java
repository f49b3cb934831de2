/*
 * Reuses the privacy page flow and only swaps the title and the content type it requests.
 */
package com.cybevio.common;

/**
 * 用户协议，内容从服务器获取
 */
public class AgreementActivity extends PrivacyActivity {

    @Override
    protected void initPage() {
        showPage("用户协议", "agreement");
    }
}
