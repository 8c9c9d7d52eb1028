/*
 * Declares a set of void notification methods whose parameters carry agent data, SDK parameters,
 * boolean flags, links, a conversation id with a star rating, connection or session steps with an
 * error message, response content, and shared content types with a rationale flag; five of them
 * are marked @Deprecated. The nested a_2 implements every method with an empty body, so code can
 * extend it and override only the methods it needs while the rest do nothing.
 */
package com.evdedex.api;

import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.api.sdk.SdkParams;
import com.evdedex.api.sdk.SharedContentType;
import com.evdedex.messaging.ConnectionStep;
import com.evdedex.messaging.SessionEvent;
import com.evdedex.messaging.model.AgentData;

public interface a {
    void A(AgentData agentData);

    void B();

    void C();

    void D(String conversationId, int starRating);

    void E();

    void F(boolean value);

    @Deprecated
    void G(String link);

    void i(boolean value);

    void j(SdkParams sdkDataIntentParams);

    @Deprecated
    void k();

    /**
     * Takes a ConnectionStep, while s takes a SessionEvent. Both carry an error message.
     */
    @Deprecated
    void l(ConnectionStep connectionStep, String errorMessage);

    void m();

    void n(String link);

    void o();

    void p();

    @Deprecated
    void q(ResponseContentType csatResponse);

    void r(AgentData agentData);

    void s(SessionEvent connectionStep, String errorMessage);

    void t(boolean value);

    void u(SdkParams sdkDataIntentParams);

    void v();

    @Deprecated
    void w();

    void x(SharedContentType permissionType, boolean showRationale);

    void y();

    void z(SharedContentType permissionType);

    /**
     * Being declared inside an interface, a_2 is implicitly public and static, so it can be
     * instantiated or subclassed without an instance of a, and because none of its methods is
     * abstract an empty anonymous subclass compiles.
     */
    class a_2 implements a {
        @Override
        public void A(AgentData agentData) {
        }

        @Override
        public void B() {
        }

        @Override
        public void C() {
        }

        @Override
        public void D(String conversationId, int starRating) {
        }

        @Override
        public void E() {
        }

        @Override
        public void F(boolean value) {
        }

        @Override
        @Deprecated
        public void G(String link) {
        }

        @Override
        public void i(boolean value) {
        }

        @Override
        public void j(SdkParams sdkDataIntentParams) {
        }

        @Override
        @Deprecated
        public void k() {
        }

        @Override
        public void l(ConnectionStep connectionStep, String errorMessage) {
        }

        @Override
        public void m() {
        }

        @Override
        public void n(String link) {
        }

        @Override
        public void o() {
        }

        @Override
        public void p() {
        }

        @Override
        @Deprecated
        public void q(ResponseContentType csatResponse) {
        }

        @Override
        public void r(AgentData agentData) {
        }

        @Override
        public void s(SessionEvent connectionStep, String errorMessage) {
        }

        @Override
        public void t(boolean value) {
        }

        @Override
        public void u(SdkParams sdkDataIntentParams) {
        }

        @Override
        public void v() {
        }

        @Override
        @Deprecated
        public void w() {
        }

        @Override
        public void x(SharedContentType permissionType, boolean showRationale) {
        }

        @Override
        public void y() {
        }

        @Override
        public void z(SharedContentType permissionType) {
        }
    }
}
