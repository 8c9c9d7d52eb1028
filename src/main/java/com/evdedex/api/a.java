package com.evdedex.api;

import com.evdedex.messaging.r0;
import com.evdedex.messaging.z;

public interface a {
    void A(com.evdedex.messaging.model.b agentData);

    void B();

    void C();

    /**
     * starRating is a plain int here, while b.m takes an Integer.
     */
    void D(String conversationId, int starRating);

    void E();

    void F(boolean value);

    @Deprecated
    void G(String link);

    void i(boolean value);

    void j(com.evdedex.api.sdk.a sdkDataIntentParams);

    @Deprecated
    void k();

    /**
     * Takes an r0 step, while s takes a z step. Both carry an error message.
     */
    @Deprecated
    void l(r0 connectionStep, String errorMessage);

    void m();

    void n(String link);

    void o();

    void p();

    @Deprecated
    void q(com.evdedex.api.response.types.b csatResponse);

    void r(com.evdedex.messaging.model.b agentData);

    void s(z connectionStep, String errorMessage);

    void t(boolean value);

    void u(com.evdedex.api.sdk.a sdkDataIntentParams);

    void v();

    @Deprecated
    void w();

    void x(com.evdedex.api.sdk.b permissionType, boolean showRationale);

    void y();

    void z(com.evdedex.api.sdk.b permissionType);

    /**
     * Implements every method as a no-op, so a subclass overrides only the callbacks it needs.
     * Deprecated methods are included so the interface stays fully implemented.
     */
    class a_2 implements a {
        @Override
        public void A(com.evdedex.messaging.model.b agentData) {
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
        public void j(com.evdedex.api.sdk.a sdkDataIntentParams) {
        }

        @Override
        @Deprecated
        public void k() {
        }

        @Override
        public void l(r0 connectionStep, String errorMessage) {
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
        public void q(com.evdedex.api.response.types.b csatResponse) {
        }

        @Override
        public void r(com.evdedex.messaging.model.b agentData) {
        }

        @Override
        public void s(z connectionStep, String errorMessage) {
        }

        @Override
        public void t(boolean value) {
        }

        @Override
        public void u(com.evdedex.api.sdk.a sdkDataIntentParams) {
        }

        @Override
        public void v() {
        }

        @Override
        @Deprecated
        public void w() {
        }

        @Override
        public void x(com.evdedex.api.sdk.b permissionType, boolean showRationale) {
        }

        @Override
        public void y() {
        }

        @Override
        public void z(com.evdedex.api.sdk.b permissionType) {
        }
    }
}
