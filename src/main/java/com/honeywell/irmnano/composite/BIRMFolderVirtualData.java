/*
 * Holds a folder's integer id, which can be set only once, plus in-memory copies of its sub-folder
 * data and its text-block client data. The encoder serializes this object and the decoder rebuilds
 * it. When the component gains or loses subscribers, it registers or deregisters itself with the
 * program that BIrmProgram.getIrmProgram finds for it. Every collection getter and setter copies
 * its collection, so callers never hold the set or list stored inside the component.
 */
package com.honeywell.irmnano.composite;

import com.honeywell.irmnano.manager.BIrmProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
    public class BIRMFolderVirtualData extends BComponent implements IVirtualData {

        /**
         * Defaults to -1, which setId treats as "not yet assigned".
         */
        public static final Property id = newProperty(69, -1, null);

        @Override
        public int getId() {
            return getInt(id);
        }

        /**
         * Write-once: only a call made while the id is still -1 takes effect. For example,
         * setId(5) followed by setId(7) leaves 5. Passing -1 leaves the id assignable.
         */
        public void setId(int v) {
            if (getId() == -1) {
                setInt(id, v, null);
            }
        }

        @Override
        public Type getType() {
            return TYPE;
        }

        public static final Type TYPE = Sys.loadType(BIRMFolderVirtualData.class);

        private Set<IRMSubFolderVirtualData> subFolderVirtualDatas;
        private List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList;

        public BIRMFolderVirtualData(){
            irmWsTextBlockClientDataList = new ArrayList<>();
        }

        /**
         * Niagara calls this when the component gets its first subscriber. If no enclosing program
         * is found, nothing is registered.
         */
        public void subscribed() {
            BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
            if(null != irmProgram) {
                irmProgram.addSubscriptionForIrmProgram(this);
            }
        }

        /**
         * Mirrors subscribed; does nothing when no program is found.
         */
        public void unsubscribed() {
            BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
            if(null != irmProgram) {
                irmProgram.removeTheSubscriptionOnIrmProgram(this);
            }
        }

        /**
         * @return sub folders.
         */
        public Set<IRMSubFolderVirtualData> getSubFolderVirtualDatas() {
            // The field stays null until setSubFolderVirtualDatas runs, so the empty immutable set
            // stands in for it.
            if (null == subFolderVirtualDatas) {
                return Collections.emptySet();
            }
            return new HashSet<>(subFolderVirtualDatas);
        }

        /**
         * Copying means later changes to the caller's set do not reach this component. A null
         * argument makes the HashSet constructor throw NullPointerException.
         */
        public void setSubFolderVirtualDatas(Set<IRMSubFolderVirtualData> subFolderVirtualDatas) {
            this.subFolderVirtualDatas = new HashSet<>(subFolderVirtualDatas);
        }

        public List<IrmWsTextBlockClientData> getIrmWsTextBlockClientDataList(){
            if (null == irmWsTextBlockClientDataList) {
                return Collections.emptyList();
            }
            return new ArrayList<>(irmWsTextBlockClientDataList);}

        public void setIrmWsTextBlockClientDataList(List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList){
            this.irmWsTextBlockClientDataList = new ArrayList<>(irmWsTextBlockClientDataList);
        }
    }
