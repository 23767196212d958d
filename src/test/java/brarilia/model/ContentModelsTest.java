/*
 * Reads the invoice content list and checks that it has three entries and the name of the first.
 */
package brarilia.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContentModelsTest extends ShopModelTest {

    @Test
    public void invoiceContents() {
        InvoiceContentListModel invoice = new InvoiceContentListModel(app);
        answer(invoice::getInvoiceContentList);
        assertEquals(3, invoice.contents.size());
        assertEquals("明细", invoice.contents.get(0).name);
    }
}
