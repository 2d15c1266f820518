/*
 * Builds the top statistics panel: an optional centered description line above a tabbed pane with
 * one tab per stream type that the parameters provide. The stream capacity is first turned into a
 * count of stream groups, and that count goes to every per-type panel, which makes one sub-tab per
 * group. Video, audio and metadata tabs are added in that order, and a type whose parameters are
 * null gets no tab.
 */
package com.gv.card.service.features.rxtxstreamstatistics.ui;

import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxParameters;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants.StreamType;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class RxTxStreamStatisticsTabbedPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;
	
	private Font FONT_TYPE = MTBeanConstants.fnt10;

	
	public RxTxStreamStatisticsTabbedPanel(MTGenericPanelInterface owner, RxTxParameters rxTxParameters)
	{
		// Computed once here so every stream type tab shows the same number of group sub-tabs.
		int numberOfStreamGroups = getNumberOfStreamGroups( rxTxParameters.getSupportedStreamCapacity() );
		String streamStatisticsDescription = rxTxParameters.getStreamConfigDescription();

		setLayout( new MTGridLayout(100, 100) );
		// Without a description the tabs fill rows 1 to 99 of the 100-row grid; with one, rows 1
		// to 5 hold the label and the tabs start at row 6 for 94 rows, still ending at row 99.
		int startLine = 1;
		int lineSpan = 99;
		if( rxTxParameters.getStreamConfigDescription() != null && streamStatisticsDescription.length() > 0 )
		{
			startLine = 6;
			lineSpan = 94;
			add( getTextArea(streamStatisticsDescription), new MTGridLayoutConstraint(1, 5, 5, 90) );
		}
	
		JTabbedPane allTabs = new JTabbedPane();
		allTabs.setFont(FONT_TYPE);
		
		if( rxTxParameters.getVideoParameters() != null )
		{
			allTabs.add(	
					StreamType.VIDEO.getName(), 
					new RxTxStreamStatisticsType(owner, numberOfStreamGroups, rxTxParameters, StreamType.VIDEO)
					);
		}

		if( rxTxParameters.getAudioParameters() != null )
		{
			allTabs.add(	
					StreamType.AUDIO.getName(), 
					new RxTxStreamStatisticsType(owner, numberOfStreamGroups, rxTxParameters, StreamType.AUDIO)
					);
		}

		if( rxTxParameters.getMetadataParameters() != null )
		{
			allTabs.add(	
					StreamType.METADATA.getName(), 
					new RxTxStreamStatisticsType(owner, numberOfStreamGroups, rxTxParameters, StreamType.METADATA)
					);
		}

		add( allTabs, new MTGridLayoutConstraint(startLine, 0, lineSpan, 100) );
	}
	
	
	// Each stream group tab holds 24 streams
	private int getNumberOfStreamGroups( int capacity )
	{
		// Integer division drops any remainder: with a group size of 24, a capacity of 50 gives 2
		// groups and streams past 48 get no tab, and a capacity below the group size gives 0
		// groups.
		return capacity / RxTxStreamStatisticsConstants.TAB_CAPACITY;
	}

	
	private JLabel getTextArea( String text )
	{
		JLabel description = new JLabel(text);
		description.setBackground(getBackground());
		description.setFont(FONT_TYPE);
		description.setHorizontalAlignment(JLabel.CENTER);

		return description;
	}

}
