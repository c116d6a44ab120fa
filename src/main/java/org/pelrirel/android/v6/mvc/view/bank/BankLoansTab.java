/*
 * Shows loan offers as a list, one row per LoansItem with its own take button, or, when
 * model.status is set, a pay-off panel for the running loan. refreshContent picks the mode and
 * fills either the list, through LoanListItemProvider, or the panel rows, through setAmountRow.
 * Take and pay-off buttons share clickListener, which reads each button's tag: a LoansItem for
 * taking a loan, the status id for paying one off. LoanConfirmDialog, nested here, is also used by
 * BankLoansSecondVersionTab, so the rows it fills depend on which keys the caller's bundle holds.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansController;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity.LoansItem;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class BankLoansTab extends TabFragment<BankLoansTabEntity, BankLoansController> {

    private TextView header;
    private ListView loansList;
    private RendererAdapter<LoansItem> loansAdapter;
    private ViewGroup payOffLayout;
    private TextView payOffTitle;
    private TextView payOffDate;
    private Button payOffButton;
    private ImageButton infoButton;
    private BankLoansTabEntity.Status payOffStatus;
    /**
     * Created in the constructor so it exists before onViewReady and the list renderer attach it
     * to buttons.
     */
    BaseViewFragment<BankLoansTabEntity, BankLoansController>.ViewClickListener clickListener;
    private View divider;
    /**
     * Either LOAN or PAY_OFF, set from model.status on each refresh.
     */
    private int loanState;
    private static final int LOAN = 1;
    private static final int PAY_OFF = 2;

    public BankLoansTab() {
        clickListener = new BankLoansTabClickListener(this);
    }

    @Override
    public final void onViewReady(final View view) {
        header = (TextView) view.findViewById(R.id.loans_header_txt_v);
        loansList = (ListView) view.findViewById(R.id.loans_list);
        payOffLayout = (ViewGroup) view
                .findViewById(R.id.loans_pay_off_layout);
        payOffTitle = (TextView) payOffLayout
                .findViewById(R.id.loans_pay_off_title);
        payOffDate = (TextView) payOffLayout
                .findViewById(R.id.loans_pay_off_date_txt_v);
        payOffButton = (Button) payOffLayout
                .findViewById(R.id.loans_pay_off_btn);
        payOffButton.setOnClickListener(clickListener);
        divider = view.findViewById(R.id.loans_divider);
        infoButton = (ImageButton) view.findViewById(R.id.loans_info_btn);
        // The info button shows the header text in a dialog; refreshContent shows this button only
        // when the header itself is hidden.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                playSound();
                Bundle bundle = new Bundle();
                bundle.putString("msg_txt",
                        getString(R.string.bank_tab_loans_header_text));
                ButtonDialog dialog = DialogFactory.createDialogOfClass(
                        ButtonDialog.class, bundle, null);
                dialog.show(getFragmentManager(), "loans_info_dialog");
            }
        });

        super.onViewReady(view);
    }

    /**
     * Fills the description and formatted amount of the row with rowId inside view. Rows share the
     * loan_gold ids, so each row's container is found first.
     */
    private static void setLoanGoldRow(String descriptionTxt, int amount,
                                       int rowId, View view) {
        View amountRow = view.findViewById(rowId);
        TextView amountDesc = (TextView) amountRow
                .findViewById(R.id.loan_gold_description);
        amountDesc.setText(descriptionTxt);
        String amountStr = NumberFormatter.formatObject(amount);
        TextView amountValue = (TextView) amountRow
                .findViewById(R.id.loan_gold_amount);
        amountValue.setText(amountStr);
    }

    /**
     * Public so the list renderer can fill its rows with descriptions taken from string resources.
     */
    public final void setAmountRow(int descriptionRId, int amount, int rowId,
                             View view) {
        String descriptionTxt = getString(descriptionRId);
        setLoanGoldRow(descriptionTxt, amount, rowId, view);
    }

    @Override
    public final void refreshContent() {
        BankLoansTabEntity bankLoansTabEntity = model;
        // A null status means no loan is running and offers are listed; otherwise the header
        // carries the end date formatted into the pay-off header string.
        payOffStatus = bankLoansTabEntity.status;
        if (payOffStatus == null) {
            loanState = LOAN;
        } else {
            loanState = PAY_OFF;
        }
        if (loanState == LOAN) {
            header.setText(R.string.bank_tab_loans_header_text);
        } else {
            String date = payOffStatus.endDate;
            String loansHeader = getString(R.string.bank_tab_loans_pay_off_header_text);
            loansHeader = String.format(loansHeader, date);
            header.setText(loansHeader);
        }
        if (loanState == LOAN) {
            loansList.setVisibility(View.VISIBLE);
            payOffLayout.setVisibility(View.GONE);
            Context inflater = getActivity();
            LoanListItemProvider provider = new LoanListItemProvider();
            LoansItem[] loans;
            loans = bankLoansTabEntity.loans;
            // A new adapter is built on every refresh from the current loans array.
            loansAdapter = new RendererAdapter<LoansItem>(inflater, provider,
                    loans);

            loansList.setAdapter(loansAdapter);
            // With more than two offers, the header and divider are hidden, the info button takes
            // over the header text and the list gets a gradient divider one dp high. For example,
            // three loans hide the header and two keep it.
            final int bottomDPs = 2;
            if (loans.length > bottomDPs) {
                header.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                infoButton.setVisibility(View.VISIBLE);
                loansList.setDivider(getResources().getDrawable(R.drawable.gradient_divider));
                loansList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp1));
            } else {
                header.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                infoButton.setVisibility(View.GONE);
            }
        } else {
            payOffLayout.setVisibility(View.VISIBLE);
            loansList.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.GONE);
            String payOffTitleTxt = getString(R.string.bank_tab_loans_pay_off_title);
            // The title takes the loan's type string; the same format string labels each take
            // button in the list.
            payOffTitleTxt = String.format(payOffTitleTxt, payOffStatus.typeString);
            payOffTitle.setText(payOffTitleTxt);
            setAmountRow(R.string.bank_tab_loans_pay_off_size,
                    payOffStatus.amount, R.id.loans_pay_off_size,
                    payOffLayout);
            setAmountRow(R.string.bank_tab_loans_pay_off_per_hour,
                    payOffStatus.paymentPerHour,
                    R.id.loans_pay_off_payment_per_hour, payOffLayout);
            setAmountRow(R.string.bank_tab_loans_pay_off_cost,
                    payOffStatus.paymentWillCostYou, R.id.loans_pay_off_cost,
                    payOffLayout);
            String date = payOffStatus.startDate;
            payOffDate.setText(date);
            int id = payOffStatus.id;
            // The status id is kept on the button so the click listener can pass it to payOffLoan.
            payOffButton.setTag(id);
        }
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_bank_loans_tab;
    }


    /**
     * Confirmation dialog for taking a loan, used by both tabs. It is fed a bundle of
     * loan_type_str, loan_size, loan_payment, loan_payment_per_hour and, from the second-version
     * tab only, loan_payment_time.
     */
    public static class LoanConfirmDialog extends ButtonDialog {

        /**
         * Same row filling as setLoanGoldRow, but it takes a long amount because the sizes arrive
         * in the bundle as longs.
         */
        private void setGoldRow(int descriptionResId, long amount, int rowId,
                                View view) {
            String descriptionTxt = getString(descriptionResId);
            View amountRow = view.findViewById(rowId);
            TextView amountDesc = (TextView) amountRow
                    .findViewById(R.id.loan_gold_description);
            amountDesc.setText(descriptionTxt);
            String amountStr = NumberFormatter.formatObject(amount);
            TextView amountValue = (TextView) amountRow
                    .findViewById(R.id.loan_gold_amount);
            amountValue.setText(amountStr);
        }

        @Override
        public final void onContentReady(View view) {
            Bundle arguments = getArguments();
            String loanType = arguments.getString("loan_type_str");
            // A null or empty type string hides the type group; the second-version tab always
            // sends an empty one.
            boolean emptyType = loanType == null || loanType.equals("");
            if (emptyType) {
                int groupVisibility = View.GONE;
                view.findViewById(R.id.loan_type_group).setVisibility(
                        groupVisibility);
            } else {
                TextView loanTypeTxt = (TextView) view
                        .findViewById(R.id.bank_tab_loans_confirm_msg_loan_type);
                loanTypeTxt.setText(loanType);
            }
            long loanSize = arguments.getLong("loan_size");
            setGoldRow(R.string.bank_tab_loans_confirm_msg_loan_size, loanSize,
                    R.id.dialog_loan_size, view);
            long loanPayment = arguments.getLong("loan_payment");
            setGoldRow(R.string.bank_tab_loans_confirm_msg_loan_payment,
                    loanPayment, R.id.dialog_loan_payment, view);
            int loanPaymentPerHour = arguments
                    .getInt("loan_payment_per_hour");
            setGoldRow(R.string.bank_tab_loans_confirm_msg_loan_per_hour,
                    loanPaymentPerHour, R.id.dialog_loan_payment_per_hour, view);
            // The period row text is set only when the caller sent loan_payment_time, which
            // BankLoansTabClickListener does not.
            if (arguments != null && arguments.containsKey("loan_payment_time")) {
                TextView textView = ((TextView) view.findViewById(R.id.period));
                int time = arguments.getInt("loan_payment_time");
                textView.setText(LocaleUtil.format("%d %s", time, getString(R.string.hours)));
            }
            // Keeps the whole argument bundle, including loan_type, as the dialog's extras.
            extras = arguments;
        }
    }

    /**
     * Renders one LoansItem per row and reuses a recycled view when the list supplies one.
     */
    final class LoanListItemProvider implements ItemRenderer {

        @Override
        public final View render(LayoutInflater layoutInflater, int position,
                           Object datum, View view, ViewGroup viewGroup) {
            LoansItem data = (LoansItem) datum;
            if (view == null) {
                view = layoutInflater.inflate(
                        R.layout.component_bank_loans_list_item, null);
            }
            int amount = data.amount;
            setAmountRow(R.string.bank_tab_loans_size, amount,
                    R.id.loans_size, view);
            int amountToPayOff = data.amountToPayOff;
            setAmountRow(R.string.bank_tab_loans_amount_to_pay_off,
                    amountToPayOff, R.id.loans_amount_to_opay_off, view);
            int paymentPerHour = data.paymentPerHour;
            setAmountRow(R.string.bank_tab_loans_payment_per_hour,
                    paymentPerHour, R.id.loans_payment_per_hour, view);
            String typeString = data.typeString;
            // Each take button carries its LoansItem as the tag and shares clickListener, which
            // opens the confirmation for that item.
            Button takeButton = (Button) view.findViewById(R.id.loan_take_btn);
            String title = getString(R.string.bank_tab_loans_pay_off_title);
            takeButton.setText(String.format(title, typeString));
            takeButton.setTag(data);
            takeButton.setOnClickListener(clickListener);

            return view;
        }
    }
}
