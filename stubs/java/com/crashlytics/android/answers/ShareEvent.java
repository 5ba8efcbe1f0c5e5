// Stand-in for Fabric Answers' ShareEvent, which no registry serves any more: what
// auxiliares.FabricHelper.logShare records when a locality or service is shared.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {
    public ShareEvent() {
        super("share");
    }

    public ShareEvent putMethod(String method) {
        return poner("method", method);
    }

    public ShareEvent putContentName(String contentName) {
        return poner("contentName", contentName);
    }

    public ShareEvent putContentId(String contentId) {
        return poner("contentId", contentId);
    }
}
