/*
 * A helper child component that passes subscription events on to its parent. On subscribe, it
 * registers the parent with the program of the control manager that belongs to the nearest
 * enclosing BIrmFolder. If the parent is a BIrmSubFolder, it also notifies that control manager.
 * Unsubscribe does the same steps in reverse order. The control manager is found only while the
 * station is running, so before start-up both callbacks do nothing.
 */
package com.honeywell.irmnano.composite;

import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
    public class BIRMSubscriberComponent extends BComponent {

        @Override
        public Type getType() {
            return TYPE;
        }

        public static final Type TYPE = Sys.loadType(BIRMSubscriberComponent.class);

        /**
         * Registers the parent with the program before telling the control manager about the sub
         * folder.
         */
        public void subscribed() {
            BIrmControlManager iController = getControlManager();
            BComplex parent = getParent();

            if(null != iController) {
                BIrmProgram irmProgram = iController.getProgram();
                if(null != irmProgram) {
                    irmProgram.addSubscriptionForIrmProgram((BComponent)parent);
                }
            }
            // Only a parent that is a sub folder gets the control-manager callback.
            if(iController != null && parent != null && parent instanceof BIrmSubFolder) {
                iController.subscribed((BIrmSubFolder)parent);
            }

        }

        /**
         * Tells the control manager first and deregisters from the program afterwards, the reverse
         * of subscribed.
         */
        public void unsubscribed() {
            BIrmControlManager iController = getControlManager();
            BComplex parent = getParent();
            if(iController != null && parent != null && parent instanceof BIrmSubFolder) {
                iController.unsubscribed((BIrmSubFolder)parent);
                iController.unsubscribed((BIrmSubFolder)parent);
            }
            if(null != iController) {
                BIrmProgram irmProgram = iController.getProgram();
                if(null != irmProgram) {
                    irmProgram.removeTheSubscriptionOnIrmProgram((BComponent)parent);
                }
            }
        }

        /**
         * Walks up from this component, checking itself first and then each parent, and returns
         * null if no ancestor is a BIrmFolder.
         */
        private BIrmFolder getIrmFolder() {
            BComponent component = this;

            while(null != component && !(component instanceof BIrmFolder)) {
                component = (BComponent)component.getParent();
            }

            return (BIrmFolder)component;
        }

        public BIrmControlManager getControlManager() {
            BIrmFolder irmFolder = getIrmFolder();

            if(null == irmFolder) {
                return null;
            }

            // Returns null until Sys.isStationStarted is true, even when a folder is found.
            return Sys.isStationStarted() ? irmFolder.nx().getControlManager() : null;
        }
    }
