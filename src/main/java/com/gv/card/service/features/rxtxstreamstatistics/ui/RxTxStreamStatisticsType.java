/*
 * Builds the panel for one stream type: a legend in the top rows, and below it a tabbed pane with
 * one statistics tab per stream group, each given its group index and the fixed group size. Only
 * video gets a filled legend, pairing lock-state and timing statuses with their colors; audio and
 * metadata get an empty legend panel and an info log line. The receive or transmit direction is
 * read once in the constructor and then picks the legend prefix and which status description each
 * legend tooltip shows.
 */
package com.gv.card.service.features.rxtxstreamstatistics.ui;

import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxParameters;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants.StreamType;
import com.gv.card.service.features.rxtxstreamstatistics.common.StreamStatus;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class RxTxStreamStatisticsType extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private Font FONT_TYPE = MTBeanConstants.fnt10;
	private boolean isRx;	
	
	private static final Logger log = Logger.getLogger(RxTxStreamStatisticsType.class);

	public RxTxStreamStatisticsType(MTGenericPanelInterface owner, int numberOfStreamGroups, RxTxParameters rxTxParameters, StreamType streamType )
	{
		// 104 grid rows fit the legend in rows 0 to 8 and the tabs from row 10 for 94 rows.
		setLayout( new MTGridLayout(104, 100) );
		// Must be set before getLegendPanel runs, since the legend text and tooltips read it.
		this.isRx = rxTxParameters.isRx();

		add( getLegendPanel(streamType), new MTGridLayoutConstraint(0, 0, 9, 100) );

		JTabbedPane tabs = new JTabbedPane();
		tabs.setFont(FONT_TYPE);
		// The group size passed to each tab must match the divisor used by the tabbed panel
		// when it counts the groups, or tabs would cover too many or too few streams.
		for( int streamGroup = 0; streamGroup < numberOfStreamGroups; streamGroup++ )
		{
			RxTxStreamStatisticsTab streamStatisticsTab = new RxTxStreamStatisticsTab( 
					owner,
					streamGroup, 
					RxTxStreamStatisticsConstants.TAB_CAPACITY,
					rxTxParameters,
					streamType
					);
			tabs.add( streamStatisticsTab );
		}
	
		add( tabs, new MTGridLayoutConstraint(10, 0, 94, 100) );
	}
	
	private Component getLegendPanel( StreamType streamType )
	{
		JPanel legend = new JPanel();
		
		JLabel lbl;
		
		switch( streamType )
		{
			case VIDEO:
					// Two legend rows at grid rows 2 and 18, each 14 high: a 17-wide heading at
					// column 9, then three 20-wide status swatches at columns 27, 48 and 69, one
					// column apart.
					legend.setLayout( new MTGridLayout(32, 101) );

					String rxTxPrefix = isRx ? "RX" : "TX";
					
					final String lockStateStr = "%s Lock State";
					lbl = new JLabel( String.format( lockStateStr, rxTxPrefix ) );
					lbl.setFont(FONT_TYPE);
					legend.add( lbl, new MTGridLayoutConstraint(2, 9, 14, 17) );

					legend.add( getLegendLabel(StreamStatus.LOCK, rxTxPrefix), new MTGridLayoutConstraint(2, 27,	14, 20) );
					legend.add( getLegendLabel(StreamStatus.UNLOCK, rxTxPrefix), new MTGridLayoutConstraint(2, 48, 14, 20) );
					legend.add( getLegendLabel(StreamStatus.DISABLED), new MTGridLayoutConstraint(2, 69, 14, 20) );
					
					lbl = new JLabel( "Video Lock State" );
					lbl.setFont(FONT_TYPE);
					legend.add( lbl, new MTGridLayoutConstraint(18, 9, 14, 17) );

					legend.add( getLegendLabel(StreamStatus.SYNCHRONOUS), new MTGridLayoutConstraint(18, 27, 14, 20) );
					legend.add( getLegendLabel(StreamStatus.ISOCHRONOUS), new MTGridLayoutConstraint(18, 48, 14, 20) );
					legend.add( getLegendLabel(StreamStatus.ASYNCHRONOUS), new MTGridLayoutConstraint(18, 69, 14, 20) );
				break;
			
			case AUDIO:
					log.info( "[getLegendPanel]No legend panel for Audio tab of statistics panel" );
				break;
			case METADATA:
					log.info( "[getLegendPanel]No legend panel for Metadata tab of statistics panel" );
				break;
		}
		
		return legend;
	}
	
	private JLabel getLegendLabel(StreamStatus streamStatus)
	{
		return getLegendLabel( streamStatus, "" );
	}

	private JLabel getLegendLabel(StreamStatus streamStatus, String labelFormatStr )
	{
		// The status label is used as a format string: a label such as "%s Lock" with prefix "RX"
		// gives "RX Lock". The one-argument overload passes an empty prefix, and String.format
		// ignores the argument when the label has no placeholder.
		JLabel lbl = new JLabel( String.format(streamStatus.getLabel(), labelFormatStr), SwingConstants.CENTER );
		
		lbl.setBorder( BorderFactory.createEmptyBorder(0, 4, 0, 4) );
		lbl.setFont(FONT_TYPE);
		// JLabel is transparent by default, so without this the status color set next would not be
		// painted.
		lbl.setOpaque(true);
		lbl.setBackground( streamStatus.getColor() );
		lbl.setToolTipText( isRx ? streamStatus.getRxDescription() : streamStatus.getTxDescription() );

		return lbl;
	}
	
}
