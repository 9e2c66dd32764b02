/*
 * Radio button labelled with a Scenario's HTML summary, which it keeps and returns through
 * getScenario.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import javax.swing.JRadioButton;

public class ScenarioButton extends JRadioButton {
	private Scenario scenario;
	public ScenarioButton(Scenario scenario) {
		super();
		this.scenario = scenario;
		setText(scenario.toHtmlString());
	}

	public Scenario getScenario() {
		return scenario;
	}
}
