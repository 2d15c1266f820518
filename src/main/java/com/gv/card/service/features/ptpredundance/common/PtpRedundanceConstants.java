/*
 * Builds the fixed set of keys that address PTP redundance values: one key per interface for each
 * of eight per-interface properties, plus one dashboard key with no interface index. Every key
 * comes from the same KeyWorker chain of filter, interface index and token, using the enums in
 * this package. The static block fills the arrays once, when the class is initialised. Callers
 * pick an element by interface number, from 0 to NUMBER_OF_PTP_INTERFACES - 1.
 */
package com.gv.card.service.features.ptpredundance.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

public class PtpRedundanceConstants {

  public static final String MISSING = "MISSING";
  public static final String ACTIVE = "ACTIVE";
  public static final String INACTIVE = "INACTIVE";
  /**
   * Sizes every per-interface key array below and bounds the loop that fills them; with 2, only
   * index values 0 and 1 exist, and raising it adds keys for further interfaces with no other
   * change in this class.
   */
  public static final int NUMBER_OF_PTP_INTERFACES = 2;
  
  /** The PTP redundance keys */
  public static final Key[] PTP_ACTIVE_STATE = new Key[NUMBER_OF_PTP_INTERFACES];
  public static final Key[] PTP_DAEMON_STARTED = new Key[NUMBER_OF_PTP_INTERFACES];
  public static final Key[] PTP_MASTER_ID_STRING = new Key[NUMBER_OF_PTP_INTERFACES];
  public static final Key[] PTP_CLOCK_ID_STRING = new Key[NUMBER_OF_PTP_INTERFACES];
  public static final Key[] PTP_STEP_STRING = new Key[NUMBER_OF_PTP_INTERFACES];
  public static final Key[] PTP_PRESENT = new Key[NUMBER_OF_PTP_INTERFACES];
  public static final Key[] PTP_LOCKED = new Key[NUMBER_OF_PTP_INTERFACES];
  public static final Key[] PTP_DOMAIN_NUMBER_STRING = new Key[NUMBER_OF_PTP_INTERFACES];
  
  /** PTP Main Keys */
  public static final Key DASHBOARD;
  
  /**
   * Runs once at class initialisation; the arrays already exist because their initializers appear
   * earlier in the source and Java runs static initializers in textual order, so their elements
   * are null only until this block finishes.
   */
  static
  {
    for (int i = 0; i < NUMBER_OF_PTP_INTERFACES; i++)
    {
      // For interface 1, for example, the chain yields the PTP_REDUNDANCE filter (with null as its
      // second argument), the INTERFACE index with value 1 and the activeState token; each
      // following statement differs only in the token.
      PTP_ACTIVE_STATE[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.ACTIVE_STATE);

      PTP_DAEMON_STARTED[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.DAEMON_STARTED);
      
      PTP_MASTER_ID_STRING[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.MASTER_ID_STRING);
      
      PTP_CLOCK_ID_STRING[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.CLOCK_ID_STRING);
      
      PTP_STEP_STRING[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.STEP_STRING);
      
      PTP_PRESENT[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.PTP_PRESENT);
      
      PTP_LOCKED[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.PTP_LOCKED);
      
      PTP_DOMAIN_NUMBER_STRING[i] = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null)
          .index(PtpRedundanceIndexes.INTERFACE, i)
          .token(PtpRedundanceTokens.DOMAIN_NUMBER_STRING);
    }
    
    // The dashboard key skips the index step, so there is one dashboard key rather than one per
    // interface.
    DASHBOARD = KeyWorker.filter(PtpRedundanceFilters.PTP_REDUNDANCE, null).token(PtpRedundanceTokens.DASHBOARD);
  }

}
